/*
 * Reads the screen size in two ways. getRealSize asks the default display for its full metrics,
 * while getDisplaySize uses the resources' metrics, which can leave out system bars, so the two
 * can differ.
 */
package app.tv.live.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes in pixels as {width, height}. */
public class ScreenUtil {
    public static Integer[] getRealSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return new Integer[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static Integer[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Integer[]{metrics.widthPixels, metrics.heightPixels};
    }
}
