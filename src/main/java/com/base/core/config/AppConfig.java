/*
 * Holds process-wide static settings: address strings, ad images, playback flags, device identity
 * and a debug logger.
 */
package com.base.core.config;

import android.util.Log;

import com.yc.netlib.model.AiMode;

import java.util.List;

/** The app's one config: the server address setting and the addresses the startup task loads from it. */
public class AppConfig {

    /** The one server-address setting (the backend on this machine by default). */
    public static String server = "http://127.0.0.1:8686/";

    /**
     * Every address is empty until something assigns it.
     */
    public static String bs_auth = "", bs_tm = "", bs_broak = "", login = "", upgrade = "", detail = "",
            home_type_content = "", search = "", live_list = "", filter = "", dl_tracker = "",
            second = "", baseUrl = "", ipQuery = "";
    public static List<AiMode.AdImgsBean> adImages;

    public static int playType;
    public static boolean pageChanged;
    public static boolean needVipCheck = true;
    /** MENU in live TV hides the bar and puts the saved lock in force. */
    public static boolean menuEnabled = true;

    public static void log(String msg) {
        Log.d("AppConfig", msg);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static class Device {
        /**
         * These static device fields are null until something sets them.
         */
        public static String uid, deviceId, deviceKey, MODEL, versionCode, versionName, packageName;
    }
}
