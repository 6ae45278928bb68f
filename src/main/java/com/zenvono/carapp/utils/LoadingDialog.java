/*
 * A dialog whose only content is an indeterminate spinner, styled by the given theme.
 */
package com.zenvono.carapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a page loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Back can close the dialog while the load is still running.
        setCancelable(true);
        setContentView(new ProgressBar(context));
    }
}
