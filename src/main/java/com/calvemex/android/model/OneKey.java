/*
 * A Serializable bundle of the values the network check needs, so it can travel as an Intent
 * extra.
 */
package com.calvemex.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the network check (OneKeyCruiseActivity) tests: the speed-test addresses, and the P2P
 * stream id, port and shared stream ids of the playing channel.
 */
public class OneKey implements Serializable {
    public List<String> speedTestUrls;
    public String streamId;
    public int port;
    public List<String> shareStreamIds;

    public OneKey(List<String> speedTestUrls, String streamId, int port, List<String> shareStreamIds) {
        // The references are stored as given, so later changes to the passed lists show through
        // the getters.
        this.speedTestUrls = speedTestUrls;
        this.streamId = streamId;
        this.port = port;
        this.shareStreamIds = shareStreamIds;
    }

    public List<String> getSpeedTestUrls() {
        return speedTestUrls;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getPort() {
        return port;
    }

    public List<String> getShareStreamIds() {
        return shareStreamIds;
    }
}
