/*
 * Carries one live channel's id, category id, name, icon, order value, cr flag and play addresses;
 * the getters only return the public fields, which can also be set directly.
 */
package com.bx.live.model;

import com.yc.netlib.model.EncryptUrlModel;

import java.util.List;

/** One live channel of the live list. */
public class ChannelBean {

    public int channelId;
    public int classifyId;
    public String channelName;
    public String channelIcon;
    public int order;
    public boolean cr;
    public List<EncryptUrlModel> playUrls;

    public boolean isCr() {
        return cr;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public List<EncryptUrlModel> getPlayUrls() {
        return playUrls;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public int getOrder() {
        return order;
    }
}
