/*
 * Start task that only calls MyApplication.initJniApi; the constructor ignores its argument and
 * nothing waits for the config.
 */
package com.calvemex.android.task;

import com.calvemex.android.iptv.arb.film.MyApplication;

import app.tvcore.sdk.manager.StartTask;

/** Sets up the native device library (MyApplication.jniApi). */
public class FourthInitTask extends StartTask {

    public FourthInitTask(MyApplication app) {
    }

    @Override
    public void run() {
        MyApplication.initJniApi();
    }
}
