/*
 * Stand-in for the 7moor chat SDK's permission helper, not the SDK: it checks and asks for
 * Android runtime permissions. The answer to a request comes from the activity's permission
 * result, caught by a small fragment added to the activity for the request.
 */
package com.m7.imkfsdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Answer to a permission request.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(String[] deniedPermissions);
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        return denied(activity, permissions).length == 0;
    }

    /**
     * Asks for the permissions not yet granted; when all are granted already the callback is
     * answered at once. The activity must be a FragmentActivity (every screen of the app is).
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        String[] missing = denied(activity, permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.asked = missing;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "m7_permission_" + requestCode).commitNow();
        fragment.requestPermissions(missing, requestCode);
    }

    private static String[] denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Receives the activity's permission result for one request, answers it and leaves.
     */
    public static class RequestFragment extends Fragment {

        PermissionCallback callback;
        String[] asked = new String[0];

        /**
         * An empty result (the request was cancelled) counts as every asked permission denied.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            if (permissions.length == 0) {
                for (String permission : asked) {
                    denied.add(permission);
                }
            }
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (callback != null) {
                if (denied.isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied(denied.toArray(new String[0]));
                }
            }
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
