/*
 * A platform DialogFragment that shows the permission rationale. When attached, it looks for the
 * callbacks in the parent fragment first and then the activity. When the dialog is created, it
 * builds it from the fragment arguments and wires it to a RationaleClickListener.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;

/**
 * 一个 {@link DialogFragment} 回调的权限系统授权操作
 */
public class RationaleDialogFragment extends DialogFragment {
    private EasyPermissions.PermissionCallbacks callbacks;

    // The platform calls onAttach(Context) only from API 23, and onAttach(Activity) on every
    // level, so the callbacks are looked up here.
    @SuppressLint("NewApi")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // The parent check runs only from API 17, where platform fragments first have
        // getParentFragment; below that the activity is the only candidate.
        boolean isApi17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        if (isApi17 && getParentFragment() != null && getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
            // Childfragment
            callbacks = (EasyPermissions.PermissionCallbacks) getParentFragment();
        } else if (context instanceof EasyPermissions.PermissionCallbacks) {
            // Activity
            callbacks = (EasyPermissions.PermissionCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so a detached fragment no longer points at its former activity or
        // parent.
        callbacks = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 不可取消显示.
        setCancelable(false);

        // onAttach has already run by now, so the listener gets whatever callbacks it found. If
        // neither parent nor activity implements the interface, callbacks is null and denials go
        // unreported.
        RationaleDialogConfig config = new RationaleDialogConfig(getArguments());
        RationaleClickListener listener = new RationaleClickListener(this, config, callbacks);
        return config.createDialog(getActivity(), listener);
    }


}
