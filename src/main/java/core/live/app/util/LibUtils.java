/*
 * Small helpers: the display width in pixels from system resources, and zero-padded date text.
 */
package core.live.app.util;

import android.content.res.Resources;

import java.util.Locale;

public class LibUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The date part of EpgTimeUtils.FORMAT ("yyyy-MM-dd", as EpgBean.epgData); month from 1. */
    public static String formatDate(int year, int month, int day) {
        // Padding gives fixed widths, e.g. month 3 and day 7 become "03" and "07".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
