/*
 * The WeChat share sheet: it hands the friend and Moments listeners, with their labels, to the
 * shared two-choice window.
 */
package com.zenvono.carapp.view;

import android.app.Activity;
import android.view.View;

import com.zenvono.carapp.R;

/**
 * The share sheet: send to a WeChat friend or to WeChat Moments. Same window as PhotoPopupWindow
 * with other choices; the caller's listeners do the sharing.
 */
public class SharePopupWindow extends PhotoPopupWindow {

    public SharePopupWindow(Activity activity, View.OnClickListener friendListener, View.OnClickListener momentsListener) {
        // The friend listener is bound to the top choice and the Moments listener to the second.
        super(activity, friendListener, momentsListener, R.string.popup_share_friend, R.string.popup_share_moments);
    }
}
