package app.base.util;

import com.base.core.config.AppConfig;

public class AppUtils {
    /** File-name prefix of the list files under AppConfig.baseUrl. */
    public static String cachePrefix = "vod";

    public static void log(String msg) {
        AppConfig.log(msg);
    }
}
