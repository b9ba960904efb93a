/*
 * Reads this app's own package info and returns its version code or name, falling back to 0 or an
 * empty string when the package lookup fails.
 */
package com.support.base.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * Flags 0 asks only for the basic package info, which already holds both version fields.
     */
    private static PackageInfo info(Context ctx) throws PackageManager.NameNotFoundException {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    public static int getVersionCode(Context ctx) {
        try {
            return info(ctx).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context ctx) {
        try {
            return info(ctx).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
