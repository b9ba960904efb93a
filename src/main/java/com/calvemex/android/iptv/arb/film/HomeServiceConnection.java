/*
 * Both callbacks are empty and the application argument is not stored, so no binder or state is
 * kept.
 */
package com.calvemex.android.iptv.arb.film;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The application's connection to HomeService: it stays bound; the binder is not used. */
public class HomeServiceConnection implements ServiceConnection {

    public HomeServiceConnection(MyApplication app) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
