/*
 * Polls the upgrade endpoint in the background. A daemon Timer calls checkUpgrade one second after
 * creation and then every 30 minutes, and each legacy onStart adds an immediate check. When the
 * server reports a newer version, it goes out as an UPDATE broadcast. Its extras carry url,
 * version, pkgname, msg, type and md5, the keys MsgBroadcastReceiver reads.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.core.config.AppConfig;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.veldavia.http.model.Model_Upgrade;

import java.util.Timer;
import java.util.TimerTask;

import com.lzy.okgo.callback.StringCallback;

public class MsgService extends Service {

    /**
     * A daemon timer thread does not keep the process alive; onDestroy cancels it.
     */
    public Timer timer = new Timer(true);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.log("get update and app message service create");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkUpgrade();
            }
        }, 1000, CHECK_PERIOD_MS);
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final long CHECK_PERIOD_MS = 30 * 60 * 1000;

    /** Asks the upgrade address about this version; a newer one goes out as the UPDATE broadcast. */
    public void checkUpgrade() {
        // The numeric version code is appended straight to the upgrade address; a non-numeric code
        // makes parseInt throw.
        int current = Integer.parseInt(AppConfig.Device.versionCode);
        OkGo.get(AppConfig.upgrade + current).execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                Model_Upgrade.Data data = new Gson().fromJson(body, Model_Upgrade.class).getData();
                // Both conditions must hold: with current 12, version 13 and isupdate true it
                // broadcasts, while version 12 does not.
                if (data.isIsupdate() && data.getVersion() > current) {
                    Intent intent = new Intent(AppConstants.Action.UPDATE);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("version", String.valueOf(data.getVersion()));
                    intent.putExtra("pkgname", getPackageName());
                    intent.putExtra("msg", data.comment);
                    intent.putExtra("type", String.valueOf(data.getCode()));
                    intent.putExtra("md5", data.getMd5());
                    sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        checkUpgrade();
    }

    @Override
    public void onDestroy() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
