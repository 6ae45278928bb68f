/*
 * Takes what Activity.onActivityResult receives; the Intent may be null when the finished activity
 * returned none.
 */
package com.zenvono.carapp.callback;

import android.content.Intent;

/**
 * A page embedded in MainActivity that wants the results of the activities it starts.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
