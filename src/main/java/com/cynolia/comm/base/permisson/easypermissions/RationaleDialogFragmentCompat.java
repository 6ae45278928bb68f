/*
 * The support-library twin of the platform rationale fragment. It finds the callbacks on attach,
 * parent fragment first, and builds an AppCompat dialog from the same config and listener.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * 与 {@link RationaleDialogFragment} 对应的 {@link AppCompatDialogFragment} 版本
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
    private EasyPermissions.PermissionCallbacks callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The support getParentFragment exists on every API level, so no version check is needed
        // here.
        if (getParentFragment() != null && getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
            callbacks = (EasyPermissions.PermissionCallbacks) getParentFragment();
        } else if (context instanceof EasyPermissions.PermissionCallbacks) {
            callbacks = (EasyPermissions.PermissionCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment does not keep its old host alive after detaching.
        callbacks = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Make the dialog non cancelable.
        setCancelable(false);

        // getArguments must hold the keys RationaleDialogConfig reads; the listener receives
        // whatever callbacks onAttach found, possibly null.
        RationaleDialogConfig config = new RationaleDialogConfig(getArguments());
        RationaleClickListener listener = new RationaleClickListener(this, config, callbacks);
        return config.createSupportDialog(getContext(), listener);
    }

}
