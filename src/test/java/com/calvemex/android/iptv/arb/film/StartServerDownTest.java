/*
 * Checks that start-up tasks give up quickly when the backend is unreachable or sends a truncated
 * config. up() saves and blanks the login, live-list and ad config and stops the backend before
 * the application is created. assertTasksGiveUp registers the three init listeners on
 * TvCoreManager, runs it to the end, and checks both the time taken and that nothing was filled
 * in. down() puts the saved fields back.
 */
package com.calvemex.android.iptv.arb.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.core.config.AppConfig;
import com.calvemex.android.task.FirstInitTask;
import com.calvemex.android.task.SecondInitTask;
import com.sun.net.httpserver.HttpServer;
import com.yc.netlib.model.AiMode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;

import app.core.event.listener.CoreListener;
import backend.BackendServer;
import app.tvcore.sdk.manager.TvCoreManager;

/** The app starts with the backend stopped, or a config cut off: the start-up tasks give up and leave the config empty. */
@RunWith(RobolectricTestRunner.class)
public class StartServerDownTest {

    static String server, login, liveList;
    static List<AiMode.AdImgsBean> ads;

    @BeforeClass
    public static void up() {
        server = AppConfig.server;
        login = AppConfig.login;
        liveList = AppConfig.live_list;
        ads = AppConfig.adImages;
        // Stopped before the application is created, so the app's own start-up in each test also
        // finds no backend.
        BackendServer.stop();
        AppConfig.login = "";
        AppConfig.live_list = "";
        AppConfig.adImages = null;
    }

    @AfterClass
    public static void down() {
        AppConfig.login = login;
        AppConfig.live_list = liveList;
        AppConfig.adImages = ads;
    }

    /** Runs the start-up work again through the runner and checks that all of it gave up. */
    static void assertTasksGiveUp() {
        MyApplication app = MyApplication.getInstance();
        TvCoreManager mgr = TvCoreManager.getInstance();
        mgr.addListener(new FirstInitTask(app));
        mgr.addListener(new SecondInitTask(app));
        mgr.addListener(new CoreListener(app));
        long begin = System.currentTimeMillis();
        mgr.start();
        // await blocks until the run ends. The 5000 ms bound shows that no task waits out a long
        // time-out or keeps retrying.
        mgr.await();
        assertTrue(System.currentTimeMillis() - begin < 5000);
        // These hold only if every task gave up: login stays blank, there are no ads, no login and
        // no channels.
        assertEquals("", AppConfig.login);
        assertNull(AppConfig.adImages);
        assertFalse(app.loggedIn);
        assertTrue(app.channelList.isEmpty());
    }

    @Test
    public void appStartsAndTasksGiveUp() {
        assertTasksGiveUp();
    }

    @Test
    public void malformedConfigGivesUpToo() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // The JSON is cut off after "login":, so the config cannot be parsed.
            byte[] body = "{\"code\":0,\"VOD\":{\"login\":".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // Set inside the test, after the application has already started against the stopped
        // backend, so only the rerun in assertTasksGiveUp reads this address.
        AppConfig.server = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            assertTasksGiveUp();
        } finally {
            // Restored in finally because AppConfig is static and later tests read it.
            AppConfig.server = server;
            http.stop(0);
        }
    }
}
