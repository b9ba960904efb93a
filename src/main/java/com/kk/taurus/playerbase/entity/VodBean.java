/*
 * Plain data holder: a list of DataBean entries, each carrying sid, name, logo and quality as
 * public fields with matching getters.
 */
package com.kk.taurus.playerbase.entity;

import java.util.List;

/** A list of titles as the filter address answers it; the list files hold a bare DataBean array. */
public class VodBean {
    /**
     * Stays null when the parsed answer has no data key.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int sid;
        public String name;
        public String logo;
        public int quality;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getQuality() {
            return quality;
        }
    }
}
