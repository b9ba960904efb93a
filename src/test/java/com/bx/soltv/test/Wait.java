/*
 * Helpers that let Robolectric tests wait for real background threads (HTTP requests, downloads)
 * while the main looper stays paused. until alternates between running the main looper's due tasks
 * and testing a condition, and sleeps briefly in real time so other threads can post their
 * results. started builds on until to pull one component's start intent out of the shadow
 * application's queues. idle moves the looper clock forward for delayed posts. backend and
 * okDownload are set-up steps that tests call from @BeforeClass and @Before, before they build any
 * activity.
 */
package com.bx.soltv.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.base.core.config.AppConfig;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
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
        // The deadline is wall-clock time, not looper time, because the awaited work runs on real
        // threads that the looper clock does not drive.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Only tasks already due run here; callers that need delayed posts move the clock
            // themselves inside cond, as with idle(600).
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so it is always evaluated at least
            // once, even with a timeout of 0.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                // A 20 ms pause between passes keeps the loop from spinning while background
                // threads work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app: its start-up (config, login) is over once it is created. */
    public static MyApplication app() {
        return MyApplication.getInstance();
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the next started activity (or service) of class c, passing over others, and returns it. */
    public static Intent started(Class<?> c, long timeoutMs) {
        ShadowApplication app = shadowOf(MyApplication.getInstance());
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] got = new Intent[1];
        until(() -> {
            // Each pass drains the queue until it finds a match or the queue is empty;
            // non-matching intents are consumed and lost. Once got[0] is set the loop stops, so
            // later intents stay queued. Whether c extends Service picks the services queue or the
            // activities queue.
            for (Intent i; got[0] == null && (i = Service.class.isAssignableFrom(c)
                    ? app.getNextStartedService() : app.getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are skipped.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                    got[0] = i;
                }
            }
            return got[0] != null;
        }, timeoutMs);
        return got[0];
    }

    /** Android creates the manifest's providers at start; Robolectric leaves OkDownload's out. */
    public static void okDownload() {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.bx.soltv.com.liulishuo.okdownload");
    }
}
