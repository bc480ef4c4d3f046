/*
 * Checks runtime permissions against the application context taken at construction, so keeping a
 * checker does not keep an activity alive. lacksPermissions stops at the first denied permission,
 * and it returns false when given no permissions at all.
 */
package com.bridarex.footbathtools.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 有任一权限未授予时为 true
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
