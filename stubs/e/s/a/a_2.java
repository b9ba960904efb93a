package e.s.a;

import e.s.a.h.g_2;
import e.s.a.h.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the OkGo HTTP client (not served by the registry): GET requests over
 * HttpURLConnection on a background executor, callbacks on the main thread, cancel by tag.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    private final List<h_2> running = new ArrayList<>();

    public static g_2 get(String url) {
        return new g_2(url);
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    public synchronized void add(h_2 request) {
        running.add(request);
    }

    public synchronized void remove(h_2 request) {
        running.remove(request);
    }

    /** Cancels every running request with this tag: its callback is not called. */
    public synchronized void Wb(Object tag) {
        for (h_2 request : running) {
            if (tag != null && tag.equals(request.tag)) {
                request.canceled = true;
            }
        }
    }
}
