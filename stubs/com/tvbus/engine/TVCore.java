package com.tvbus.engine;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Plain stand-in for the TVBus P2P stream engine (a host SDK that is not served). start("tvbus://<id>")
 * reports onPrepared with the stream's http address on the broker (setMKBroker + id), then reads that
 * address once and reports the measured download_rate (bytes/s) with onInfo; stop() reports onStop.
 * Started by TVService, it checks username/password at the auth address and reports onInited.
 */
public class TVCore {

    private static final TVCore INSTANCE = new TVCore();

    private String authUrl, broker = "", username, password;
    private TVListener listener;
    private Thread worker;

    public static TVCore getInstance() {
        return INSTANCE;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /** Streams come from the broker alone: the stand-in has no domain to resolve. */
    public void setDomainSuffix(String domainSuffix) {
    }

    public void setMKBroker(String broker) {
        this.broker = broker;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    /** Asks the auth address whether username/password may play, then reports onInited. */
    void init() {
        Thread t = new Thread(() -> {
            String answer = "";
            try (Scanner in = new Scanner(new URL(authUrl + "?username=" + URLEncoder.encode(username, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")).openStream(), "UTF-8")) {
                answer = in.useDelimiter("\\A").next().replace(" ", "");
            } catch (Exception e) {
                // no answer: not authorised
            }
            listener.onInited("{\"tvcore\":0,\"auth\":" + (answer.contains("\"code\":0") ? 1 : 0) + "}");
        }, "tvcore-init");
        t.setDaemon(true);
        t.start();
    }

    void quit() {
        stop();
        listener.onQuit("{}");
    }

    public synchronized void start(String url) {
        stop();
        String http = broker + url.substring(url.indexOf("://") + 3);
        worker = new Thread(() -> play(http), "tvcore");
        worker.setDaemon(true);
        worker.start();
    }

    private void play(String http) {
        listener.onStart("{\"url\":\"" + http + "\"}");
        listener.onPrepared("{\"http\":\"" + http + "\",\"hls\":\"" + http + "\"}");
        long begin = System.nanoTime(), bytes = 0;
        try (InputStream in = new URL(http).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                bytes += n;
            }
        } catch (Exception e) {
            listener.onStop("{\"errno\":-1}");
            return;
        }
        long rate = bytes * 1000000000L / Math.max(1, System.nanoTime() - begin);
        listener.onInfo("{\"download_rate\":" + rate + "}");
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
            listener.onStop("{\"errno\":0}");
        }
    }
}
