package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Plain stand-in for the TVBus engine's host service (see TVCore): starting it initialises the engine. */
public class TVService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init();
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
