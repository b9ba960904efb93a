package com.engine.core.setup;

import android.content.Context;

/** Start-up switches of the app: whether it runs as a debug build. */
public class AppBootstrap {

    public static boolean debug;

    public static void setup(Context ctx, boolean debug) {
        AppBootstrap.debug = debug;
    }
}
