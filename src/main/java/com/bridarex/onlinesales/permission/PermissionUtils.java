/*
 * Static helpers for runtime permissions: send a request from an Activity or support Fragment,
 * sort the system's answer into granted and denied lists for a PermissionCallbacks receiver, tell
 * whether a rationale would be shown, and check current grants. requestPermissions starts the
 * flow. handlePermissionResult takes the arrays the host receives in its permission-result
 * handler, with the same request code.
 */
package com.bridarex.onlinesales.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface PermissionCallbacks {
        void onPermissionsGranted(int i, List<String> list);

        void onPermissionsDenied(int i, List<String> list);
    }

    /**
     * The varargs array is cloned first, so later changes by the caller do not reach the request.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permission) {
        ActivityCompat.requestPermissions(activity, (String[]) permission.clone(), requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permission) {
        fragment.requestPermissions((String[]) permission.clone(), requestCode);
    }

    /**
     * grantResults must be at least as long as permissions, matched by index, and a result of 0
     * counts as granted. Only one callback fires: for [CAMERA, RECORD_AUDIO] with results [0, -1],
     * onPermissionsDenied gets [RECORD_AUDIO] and CAMERA is not reported. Empty arrays lead to
     * onPermissionsGranted with an empty list.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> grantList = new ArrayList();
        List<String> denyList = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == 0) {
                grantList.add(perm);
            } else {
                denyList.add(perm);
            }
        }
        if (!denyList.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denyList);
        } else {
            callbacks.onPermissionsGranted(requestCode, grantList);
        }
    }

    /**
     * Returns true as soon as any listed permission would get a rationale; an empty list gives
     * false.
     */
    public static boolean shouldShowRationale(Activity activity, List<String> denyList) {
        for (String perm : denyList) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRationale(Fragment fragment, List<String> denyList) {
        for (String perm : denyList) {
            if (fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 23 this returns true without checking, so a null context throws only on API 23 and
     * above. Otherwise it stops at the first permission not granted, and an empty perms array
     * gives true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... perms) {
        boolean z = true;
        if (Build.VERSION.SDK_INT < 23) {
            Log.w("MyEasyPermissions", "hasPermissions: API version < M, returning true by default");
            return z;
        } else if (context != null) {
            int length = perms.length;
            int i = 0;
            while (i < length) {
                if (ContextCompat.checkSelfPermission(context, perms[i]) != 0) {
                    return false;
                }
                i++;
            }
            return z;
        } else {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
    }
}
