/*
 * Eager singleton whose init accepts a context and does nothing; getInstance always returns one
 * object.
 */
package com.engine.core.launch.impl;

import android.content.Context;

/** The app's engine parts; nothing in the app reads state from them, so init keeps none. */
public class AppEngine {

    private static final AppEngine INSTANCE = new AppEngine();

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
    }
}
