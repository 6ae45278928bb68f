/*
 * Shows a non-cancelable dialog that sends the user to the system's app details screen, and
 * carries its text, theme and request code through a Parcel. Context, host and listener are not
 * parcelled, so setContext, setHost and setListener must be called after unparcelling and before
 * showDialog. The positive button is handled by this object's onClick, which starts the settings
 * screen for a result on the host with the stored request code. The negative button goes straight
 * to the supplied listener.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * 引导用户打开应用设置页面的对话框
 */
public class AppSettingsDialog implements DialogInterface.OnClickListener, Parcelable {

    /**
     * Rebuilds a dialog from a Parcel through the private constructor, so context, host and
     * listener start out null.
     */
    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        @Override
        public AppSettingsDialog createFromParcel(Parcel source) {
            return new AppSettingsDialog(source);
        }

        @Override
        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };

    private final int themeResId;
    private final String rationaleMessage;
    private final String title;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final int requestCode;
    private Context context;
    private Object host;
    private DialogInterface.OnClickListener listener;

    /**
     * Must read in exactly the order writeToParcel writes: one int, four strings, one int; any
     * mismatch shifts every later field.
     */
    private AppSettingsDialog(Parcel in) {
        themeResId = in.readInt();
        rationaleMessage = in.readString();
        title = in.readString();
        positiveButtonText = in.readString();
        negativeButtonText = in.readString();
        requestCode = in.readInt();
    }

    void setHost(Object host) {
        this.host = host;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeResId);
        dest.writeString(rationaleMessage);
        dest.writeString(title);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
        dest.writeInt(requestCode);
    }

    /**
     * Only an Activity, a support Fragment or a platform Fragment host can launch; any other host,
     * including null, makes this a no-op. When it does launch, the result comes back to that
     * host's onActivityResult with requestCode.
     */
    private void startSettingsActivity(Intent intent) {
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        }
    }

    AlertDialog showDialog() {
        // A theme id of 0 or below means no theme was given, so the builder's default theme is
        // used.
        AlertDialog.Builder dialogBuilder = themeResId > 0
                ? new AlertDialog.Builder(context, themeResId)
                : new AlertDialog.Builder(context);
        return dialogBuilder
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationaleMessage)
                .setPositiveButton(positiveButtonText, this)
                .setNegativeButton(negativeButtonText, listener)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 如果“确定”按钮被点击,打开这个App设置屏幕
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" Uri so the settings screen opens on this app; context must
        // already be set or this throws.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startSettingsActivity(intent);
    }
}
