/*
 * setup takes a context and a debug flag and does nothing with either.
 */
package com.engine.core.setup;

import android.content.Context;

/** Start-up switches of the app; nothing in the app reads the debug switch, so setup keeps none. */
public class AppBootstrap {

    public static void setup(Context ctx, boolean debug) {
    }
}
