package cn.dolit.p2ptrans;

import com.base.core.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the P2P SDK (not the vendor's code): it asks the tracker at AppConfig.dl_tracker
 * (the backend stand-in's /tracker) for the auth answer and for the peers of a stream. Each call
 * waits at most TIMEOUT_MS; an unanswered call gives "" (auth) or no peers.
 */
public class P2PTrans {
    public static final long TIMEOUT_MS = 3000;

    /** The tracker's auth answer as JSON text with an int "code", or "" without an answer. */
    public static String getTrackerAuthCallBack() {
        return ask(AppConfig.dl_tracker);
    }

    public static PeersResult getPeersResult(int port, String streamId) {
        PeersResult result = new PeersResult();
        String body = ask(AppConfig.dl_tracker + "?port=" + port + "&stream=" + streamId);
        try {
            JSONArray peers = new JSONObject(body).getJSONArray("peers");
            for (int i = 0; i < peers.length(); i++) {
                JSONObject peer = peers.getJSONObject(i);
                result.peers.add(new Peer(peer.getString("ip"), peer.getInt("port")));
            }
        } catch (JSONException e) {
            // no answer: no peers
        }
        return result;
    }

    // The SDK answers synchronously, also on the UI thread, so the request runs on its own thread.
    static String ask(String url) {
        FutureTask<String> task = new FutureTask<>(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        });
        new Thread(task).start();
        try {
            return task.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }

    public static class PeersResult {
        List<Peer> peers = new ArrayList<>();

        public List<Peer> getPeers() {
            return peers;
        }
    }

    public static class Peer {
        public final String ip;
        public final int port;

        public Peer(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }
    }
}
