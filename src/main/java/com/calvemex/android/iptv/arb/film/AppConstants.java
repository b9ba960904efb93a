/*
 * Holds the app package name and the two broadcast action strings for update and install.
 */
package com.calvemex.android.iptv.arb.film;

public class AppConstants {

    public static String appPackage;

    public static class Action {
        public static final String UPDATE = "com.bx.soltv.action.UPDATE";
        public static final String INSTALL = "com.bx.soltv.action.INSTALL";
    }
}
