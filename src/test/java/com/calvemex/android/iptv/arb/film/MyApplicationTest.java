/*
 * Checks that app start-up survives a slow backend. up() puts a relay HTTP server in front of the
 * backend: it fetches each path from the backend, waits one second, rewrites every backend address
 * in the body to its own, and serves the result. AppConfig.server points at the relay before the
 * application is created for the test. The test then checks that the config URLs, ads, login and
 * live list all came through the relay, and that HomeActivity shows them. down() restores the
 * address and stops the relay.
 */
package com.calvemex.android.iptv.arb.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.core.config.AppConfig;
import com.bx.live.activity.HomeActivity;
import com.bx.soltv.test.Wait;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** The app starts against a backend that answers each request 1 s late, within the HTTP time-outs. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    static String server;
    static HttpServer slow;

    @BeforeClass
    public static void up() throws Exception {
        Wait.backend();
        // These fields are cleared so the assertions can pass only if this start-up fills them
        // again.
        AppConfig.adImages = null;
        MyApplication.username = "";
        MyApplication.serverHost = "";
        server = AppConfig.server;
        slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String relay = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        slow.createContext("/", ex -> {
            // substring(1) drops the leading slash because server ends with "/": a request for
            // "/live" fetches server + "live".
            try (InputStream in = new URL(server + ex.getRequestURI().toString().substring(1)).openStream()) {
                Thread.sleep(1000);
                // Rewriting the addresses makes the app's follow-up requests also go through the
                // relay, so each one is delayed too.
                byte[] body = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(server, relay).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // An interrupted sleep gives a 500 with no body (length -1).
                ex.sendResponseHeaders(500, -1);
            }
            ex.close();
        });
        // A cached pool lets concurrent requests sleep in parallel instead of queuing behind one
        // another.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        AppConfig.server = relay;
    }

    @AfterClass
    public static void down() {
        AppConfig.server = server;
        slow.stop(0);
    }

    @Test
    public void slowStartLoadsConfigLoginAndLiveListBeforeTheHome() {
        String b = AppConfig.server;
        // Every endpoint starts with the relay address, which shows the config came through the
        // relay's rewritten body.
        assertEquals(b + "login?uid=", AppConfig.login);
        assertEquals(b + "live", AppConfig.live_list);
        assertEquals(b + "second", AppConfig.second);
        assertEquals(b + "list/", AppConfig.baseUrl);
        assertEquals(b + "ip", AppConfig.ipQuery);
        assertEquals(b + "stream/", AppConfig.bs_broak);
        assertTrue(AppConfig.adImages.size() >= 2);
        // serverHost must be all digits; the home shows it followed by " Dias".
        assertTrue(MyApplication.serverHost.matches("\\d+"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(MyApplication.username.isEmpty());
        assertEquals(MyApplication.serverHost + " Dias", home.userDaysText.getText().toString());
        assertEquals(AppConfig.adImages.size(), home.banners.size());
        assertFalse(MyApplication.getInstance().channelList.isEmpty());
    }
}
