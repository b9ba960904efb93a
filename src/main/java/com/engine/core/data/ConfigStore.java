package com.engine.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings (MyApplication.appConfig). */
public class ConfigStore {

    public final SharedPreferences prefs;

    private ConfigStore(Context ctx) {
        prefs = ctx.getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public static ConfigStore from(Context ctx) {
        return new ConfigStore(ctx);
    }
}
