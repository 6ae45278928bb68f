/*
 * Reads a rationale dialog's settings from fragment arguments and builds either an AppCompat or a
 * platform AlertDialog from them. The same listener is set on both buttons and tells them apart by
 * the button id it receives.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

 class RationaleDialogConfig {
    int positiveButton;
    int negativeButton;
    String rationaleMessage;
    int requestCode;
    String[] permissions;

    /**
     * Missing int keys read as 0 and missing string keys as null. The two button fields are string
     * resource ids, not text.
     */
    RationaleDialogConfig(Bundle args) {
        positiveButton = args.getInt("positiveButton");
        negativeButton = args.getInt("negativeButton");
        rationaleMessage = args.getString("rationaleMsg");
        requestCode = args.getInt("requestCode");
        permissions = args.getStringArray("permissions");
    }

    /**
     * Both dialog variants are non-cancelable, so only a button press can close them.
     */
    AlertDialog createSupportDialog(Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMessage)
                .create();
    }

    android.app.AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener) {
        return new android.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMessage)
                .create();
    }

}
