package com.lzy.okgo.request.base;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for OkGo's base request (see OkGo): one GET with headers and a tag. */
public class Request {

    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Object tag;
    public volatile boolean canceled;

    public Request(String url) {
        this.url = url;
    }

    public Request headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Runs the GET on the calling thread; a non-2xx answer is an IOException. */
    public String execute() throws IOException {
        // Characters illegal in a URL (a typed space, accents) go out percent-encoded.
        String encoded = Uri.encode(url, ":/?#[]@!$&'()*+,;=%~");
        HttpURLConnection conn = (HttpURLConnection) new URL(encoded).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // Real OkGo's synchronous execute() returns the OkHttp Response whatever its status.
            // This stub returns the body text and throws an IOException for any code outside 200
            // to 299.
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Runs the GET in the background and calls back on the main thread unless canceled. */
    public void execute(StringCallback callback) {
        OkGo client = OkGo.getInstance();
        client.add(this);
        client.executor.execute(() -> {
            String body = null;
            Exception error = null;
            try {
                body = execute();
            } catch (Exception e) {
                error = e;
            }
            String result = body;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                client.remove(this);
                if (canceled) {
                    return;
                }
                if (failure == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(failure);
                }
            });
        });
    }
}
