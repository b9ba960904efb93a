/*
 * Calls P2PTrans.getPeersResult for the port and stream id on the thread that runs it. It builds a
 * line of the stream id followed by each peer as ip:port, and posts that text to playFilesView on
 * the UI thread.
 */
package app.ui.page.support;

import android.content.Context;

import com.calvemex.android.activity.OneKeyCruiseActivity;

import java.util.List;

import cn.dolit.p2ptrans.P2PTrans;

/** Loads the peers of the playing stream off the UI thread and lists them in playFilesView. */
public class PeerInfoTask implements Runnable {
    public OneKeyCruiseActivity activity;
    public int port;
    public String streamId;

    public PeerInfoTask(OneKeyCruiseActivity activity, Context context, int port, String streamId) {
        this.activity = activity;
        this.port = port;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        List<P2PTrans.Peer> peers = P2PTrans.getPeersResult(port, streamId).getPeers();
        // With two peers the text reads "id: ip:port ip:port"; with no peers it is just "id:".
        StringBuilder text = new StringBuilder(streamId + ":");
        for (P2PTrans.Peer peer : peers) {
            text.append(' ').append(peer.ip).append(':').append(peer.port);
        }
        activity.runOnUiThread(() -> activity.playFilesView.setText(text));
    }
}
