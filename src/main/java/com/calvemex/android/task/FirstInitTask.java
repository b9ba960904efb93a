/*
 * Fetches the config document from AppConfig.server plus "config" with a blocking OkGo call,
 * parses it with Gson and copies the VOD block's values into AppConfig's static fields. A static
 * latch lets the other start tasks block until this run is over, whether the fetch worked or
 * threw. Each constructor call installs a new closed latch, so the task must be built before any
 * other task starts waiting.
 */
package com.calvemex.android.task;

import com.base.core.config.AppConfig;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.yc.netlib.model.AiMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tvcore.sdk.manager.StartTask;

/** Loads the config (AiMode's VOD block) from AppConfig.server into AppConfig. */
public class FirstInitTask extends StartTask {

    /** Open until the config of this start is loaded or given up. */
    public static volatile CountDownLatch configDone = new CountDownLatch(1);

    public FirstInitTask(MyApplication app) {
        configDone = new CountDownLatch(1);
    }

    /** Waits (at most 15 s) until the config task of this start is over. */
    public static void awaitConfig() throws InterruptedException {
        // The result of await is ignored: after 15 s the caller goes on whether or not the config
        // arrived.
        configDone.await(15, TimeUnit.SECONDS);
    }

    @Override
    public void run() throws Exception {
        try {
            String body = OkGo.get(AppConfig.server + "config").execute();
            AiMode.VODBean vod = new Gson().fromJson(body, AiMode.class).getVOD();
            AppConfig.bs_auth = vod.bs_auth;
            AppConfig.bs_tm = vod.bs_tm;
            AppConfig.bs_broak = vod.bs_broak;
            AppConfig.login = vod.login;
            AppConfig.upgrade = vod.upgrade;
            AppConfig.detail = vod.detail;
            AppConfig.home_type_content = vod.home_type_content;
            AppConfig.search = vod.search;
            AppConfig.live_list = vod.live_list;
            AppConfig.filter = vod.filter;
            AppConfig.dl_tracker = vod.dl_tracker;
            AppConfig.second = vod.second_page;
            AppConfig.baseUrl = vod.second_right;
            AppConfig.ipQuery = AppConfig.server + "ip";
            AppConfig.adImages = vod.ad_imgs;
            AppConfig.log("step:config loaded");
        } finally {
            // Counting down in finally opens the gate even when the request or parsing throws, so
            // waiters are released at once instead of after the timeout; the exception still
            // leaves run.
            configDone.countDown();
        }
    }
}
