/*
 * Reports whether every requested runtime permission is granted, treating devices below API 23, a
 * null context or a null permission array as fully granted.
 */
package com.video.player.hdsax.allformate.Videoplay.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * 是否拥有权限
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) return true;

        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array skips the loop and
            // returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
