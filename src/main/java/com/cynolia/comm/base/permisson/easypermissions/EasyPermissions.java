/*
 * Holds only the callback interface through which rationale dialogs report permissions the user
 * declined.
 */
package com.cynolia.comm.base.permisson.easypermissions;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

}
