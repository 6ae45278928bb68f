/*
 * Turns a click on a rationale dialog into either a new permission request or a denial report. The
 * constructors resolve the host as the dialog's parent fragment when it has one, or else its
 * activity. The positive button asks PermissionHelper to request the configured permissions for
 * that host, and any other button passes them to the callbacks as denied.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.cynolia.comm.base.permisson.easypermissions.helper.PermissionHelper;

import java.util.Arrays;

/**
 * Listener for rationale dialog buttons.
 */
 class RationaleClickListener implements DialogInterface.OnClickListener {
    private Object host;
    private RationaleDialogConfig config;
    private EasyPermissions.PermissionCallbacks callbacks;

    RationaleClickListener(RationaleDialogFragmentCompat compatDialogFragment,
                           RationaleDialogConfig config,
                           EasyPermissions.PermissionCallbacks callbacks) {
        // A parent fragment wins over the activity so the request is made for the fragment that
        // showed the dialog.
        this.host = compatDialogFragment.getParentFragment() != null
                ? compatDialogFragment.getParentFragment()
                : compatDialogFragment.getActivity();
        this.config = config;
        this.callbacks = callbacks;
    }

    RationaleClickListener(RationaleDialogFragment dialogFragment,
                           RationaleDialogConfig config,
                           EasyPermissions.PermissionCallbacks callbacks) {
        // Platform fragments gain getParentFragment only at API 17, so lower levels always fall
        // back to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.host = dialogFragment.getParentFragment() != null
                    ? dialogFragment.getParentFragment()
                    : dialogFragment.getActivity();
        } else {
            this.host = dialogFragment.getActivity();
        }

        this.config = config;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The support Fragment is tested first, then the platform Fragment, then Activity; a
            // host matching none of them, such as null, throws.
            if (host instanceof Fragment) {
                PermissionHelper.newInstance((Fragment) host)
                        .requestPermissions(config.requestCode, config.permissions);
            } else if (host instanceof android.app.Fragment) {
                PermissionHelper.newInstance((android.app.Fragment) host)
                        .requestPermissions(config.requestCode, config.permissions);
            } else if (host instanceof Activity) {
                PermissionHelper.newInstance((Activity) host)
                        .requestPermissions(config.requestCode, config.permissions);
            } else {
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            // Because the dialog cannot be cancelled, only the negative button reaches this
            // branch.
            notifyPermissionsDenied();
        }
    }

    private void notifyPermissionsDenied() {
        // With no callbacks the denial is silently dropped; Arrays.asList gives a fixed-size list
        // backed by config.permissions.
        if (callbacks != null) {
            callbacks.onPermissionsDenied(config.requestCode, Arrays.asList(config.permissions));
        }
    }
}
