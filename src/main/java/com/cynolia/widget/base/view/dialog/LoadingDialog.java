/*
 * Keeps at most one progress dialog in a single shared instance. show() first closes any dialog
 * still open, then builds a centered row of a spinner and the message, padded 16dp (32px at
 * density 2.0). The back key and outside taps do not close it, so it stays up until dismiss() is
 * called.
 */
package com.cynolia.widget.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one "please wait" dialog: show it with a message, dismiss it when the work is done.
 */
public class LoadingDialog {

    private static final LoadingDialog instance = new LoadingDialog();

    private Dialog dialog;

    public static LoadingDialog getInstance() {
        return instance;
    }

    public void show(Context context, String msg) {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window it was shown in is already gone
            }
        }
        // Cleared even when nothing was showing, so a second dismiss() does nothing and the next
        // show() starts from an empty state.
        dialog = null;
    }
}
