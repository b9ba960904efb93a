package com.bx.soltv.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.core.config.AppConfig;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the backend stand-in, and waiting for background work under the paused main looper. */
public final class Wait {

    /** Starts the backend stand-in on the app's server setting, once per JVM. */
    public static void backend() {
        BackendServer.startOnce(AppConfig.server);
    }

    /** Runs the main looper's due tasks until cond holds; fails after timeoutMs of real time. */
    public static void until(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
