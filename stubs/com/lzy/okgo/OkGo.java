package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the OkGo HTTP client (not served by the registry): GET requests over
 * HttpURLConnection on a background executor, callbacks on the main thread, cancel by tag.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    private final List<Request> running = new ArrayList<>();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Request request) {
        running.add(request);
    }

    public synchronized void remove(Request request) {
        running.remove(request);
    }

    /** Cancels every running request with this tag: its callback is not called. */
    public synchronized void cancelTag(Object tag) {
        for (Request request : running) {
            if (tag != null && tag.equals(request.tag)) {
                request.canceled = true;
            }
        }
    }
}
