/*
 * Gives AppDialog fixed button labels, 确定 for the positive button and 取消 for the negative, which
 * AppDialog reads each time show() builds the dialog.
 */
package com.cynolia.widget.base.view.dialog;

import android.app.Activity;

/**
 * An AppDialog with the usual button words.
 */
public class SimpleAppDialog extends AppDialog {

    public SimpleAppDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String getPositiveText() {
        return "确定";
    }

    @Override
    protected String getNegativeText() {
        return "取消";
    }
}
