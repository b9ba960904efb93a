/*
 * Shows toasts from any thread by posting them to the main looper with the application context
 * kept by init; log writes to logcat instead.
 */
package com.notice.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        // init must have run first, since the posted toast uses the stored context.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void log(String msg) {
        Log.d("ToastUtil", msg);
    }
}
