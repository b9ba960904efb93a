package com.engine.core.launch.impl;

import android.content.Context;

/** Holds the application context for the app's engine parts. */
public class AppEngine {

    private static final AppEngine INSTANCE = new AppEngine();

    public Context context;

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
