/*
 * Once the config gate opens, requests the login address with the device uid appended and parses
 * the answer as JSON; on code 0 it stores the returned fields in MyApplication and marks the app
 * as logged in.
 */
package com.calvemex.android.task;

import com.base.core.config.AppConfig;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;

import app.tvcore.sdk.manager.StartTask;

/** Logs the device in (after the config): username, password and days left into MyApplication. */
public class SecondInitTask extends StartTask {

    private final MyApplication app;

    public SecondInitTask(MyApplication app) {
        this.app = app;
    }

    @Override
    public void run() throws Exception {
        FirstInitTask.awaitConfig();
        JSONObject json = new JSONObject(OkGo.get(AppConfig.login + AppConfig.Device.uid).execute());
        // Any other code leaves everything unchanged; a missing key or a body that is not JSON
        // throws out of run.
        if (json.getInt("code") == 0) {
            MyApplication.username = json.getString("username");
            MyApplication.password = json.getString("password");
            MyApplication.serverHost = json.getString("days");
            app.loggedIn = true;
            AppConfig.log("step:login " + MyApplication.username);
        }
    }
}
