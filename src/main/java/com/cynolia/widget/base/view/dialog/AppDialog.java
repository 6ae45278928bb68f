/*
 * Builds and shows a new AlertDialog on every show() call, from the message passed in, the two
 * labels a subclass supplies, and the settings and listeners stored on this object. The setters
 * only store values, and show() reads them while it builds the dialog. So a setter must run before
 * show() to affect that dialog.
 */
package com.cynolia.widget.base.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with OK and cancel buttons.
 */
public abstract class AppDialog {

    /**
     * Called with no arguments after its button is tapped; the AlertDialog also closes itself
     * after either button.
     */
    public interface ButtonListener {
        void onClick();
    }

    protected final Activity activity;
    private boolean cancelOnTouchOutside = true;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;

    protected AppDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setPositiveListener(ButtonListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(ButtonListener listener) {
        negativeListener = listener;
    }

    protected abstract String getPositiveText();

    protected abstract String getNegativeText();

    public void show(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(getPositiveText(), listener(positiveListener))
                .setNegativeButton(getNegativeText(), listener(negativeListener))
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * The listener value is captured when show() builds the dialog, so setting a new listener
     * afterwards leaves the buttons of an open dialog unchanged.
     */
    private DialogInterface.OnClickListener listener(final ButtonListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }
}
