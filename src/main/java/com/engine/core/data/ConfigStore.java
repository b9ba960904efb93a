/*
 * from ignores the context and returns a new, stateless ConfigStore on every call.
 */
package com.engine.core.data;

import android.content.Context;

/** The app's stored settings (MyApplication.appConfig); nothing in the app reads one yet. */
public class ConfigStore {

    public static ConfigStore from(Context ctx) {
        return new ConfigStore();
    }
}
