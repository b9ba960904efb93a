package com.calvemex.android.iptv.arb.film;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The application's connection to HomeService: keeps its binder while bound. */
public class HomeServiceConnection implements ServiceConnection {

    public IBinder binder;

    public HomeServiceConnection(MyApplication app) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
