/*
 * Waits at the config gate, for 15 s at most, then writes a closing step line to AppConfig's log.
 */
package com.calvemex.android.task;

import com.base.core.config.AppConfig;

import app.tvcore.sdk.manager.StartTask;

/** Marks the end of the start-up work in the log once the config task is over. */
public class LastInitTask extends StartTask {

    @Override
    public void run() throws Exception {
        FirstInitTask.awaitConfig();
        AppConfig.log("step:start-up tasks done");
    }
}
