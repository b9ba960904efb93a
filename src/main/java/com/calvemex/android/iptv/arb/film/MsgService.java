package com.calvemex.android.iptv.arb.film;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.support.base.android.util.AppLogger;

import java.util.Timer;

public class MsgService extends Service {

    public Timer timer = new Timer(true);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public AppLogger logger = AppLogger.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("get update and app message service create");
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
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
