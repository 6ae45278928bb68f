/*
 * Hides three kinds of host behind one requestPermissions call. newInstance picks an anonymous
 * subclass for an Activity, a support Fragment or a platform Fragment, and each forwards the
 * permissions and request code to that host's own request method. The result arrives through the
 * host's usual permission-result callback, matched by the request code.
 */
package com.cynolia.comm.base.permisson.easypermissions.helper;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * Asks for runtime permissions from whatever hosts the rationale dialog.
 */
public abstract class PermissionHelper {

    public abstract void requestPermissions(int requestCode, String[] perms);

    public static PermissionHelper newInstance(final Activity host) {
        return new PermissionHelper() {
            @Override
            public void requestPermissions(int requestCode, String[] perms) {
                ActivityCompat.requestPermissions(host, perms, requestCode);
            }
        };
    }

    public static PermissionHelper newInstance(final Fragment host) {
        return new PermissionHelper() {
            @Override
            public void requestPermissions(int requestCode, String[] perms) {
                host.requestPermissions(perms, requestCode);
            }
        };
    }

    public static PermissionHelper newInstance(final android.app.Fragment host) {
        return new PermissionHelper() {
            @Override
            public void requestPermissions(int requestCode, String[] perms) {
                // The platform Fragment has requestPermissions only from Android M; below that the
                // call does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    host.requestPermissions(perms, requestCode);
                }
            }
        };
    }
}
