/*
 * Finds the running-process entry whose pid equals this process's and compares its name with the
 * package name, which the main process carries unless the manifest renames it.
 */
package com.support.base.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtil {

    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProcess(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return ctx.getPackageName().equals(info.processName);
            }
        }
        // No entry with this pid, for example an empty list, gives false.
        return false;
    }
}
