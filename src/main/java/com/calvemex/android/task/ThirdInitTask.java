/*
 * Once the config gate opens or times out, starts MsgService from the application context.
 */
package com.calvemex.android.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calvemex.android.iptv.arb.film.MsgService;
import com.calvemex.android.iptv.arb.film.MyApplication;

import app.tvcore.sdk.manager.StartTask;

/** Starts MsgService (update checks) once the config is there. */
public class ThirdInitTask extends StartTask {

    private final MyApplication app;

    public ThirdInitTask(MyApplication app) {
        this.app = app;
    }

    @Override
    public void run() throws Exception {
        FirstInitTask.awaitConfig();
        // The start is posted to the main looper, so it runs on the main thread after that
        // thread's current work, not on the thread running this task.
        new Handler(Looper.getMainLooper()).post(() -> app.startService(new Intent(app, MsgService.class)));
    }
}
