package com.calvemex.android.iptv.arb.film;

import com.base.core.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

/** The app starts against a server whose config is cut off: the tasks give up as with no server. */
@RunWith(RobolectricTestRunner.class)
public class StartMalformedConfigTest {

    static HttpServer http;

    @BeforeClass
    public static void up() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"VOD\":{\"login\":".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        StartServerDownTest.up();
        AppConfig.server = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void down() {
        StartServerDownTest.down();
        http.stop(0);
    }

    @Test
    public void appStartsAndTasksGiveUp() {
        StartServerDownTest.assertTasksGiveUp();
    }
}
