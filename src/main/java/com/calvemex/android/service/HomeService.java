/*
 * Hands every client that binds the same plain Binder; it offers no calls, so binding only holds
 * the connection open.
 */
package com.calvemex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The service the application stays bound to while it runs. */
public class HomeService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
