/*
 * Holds an upgrade response: an outer code and msg plus a Data block with the update flag,
 * download url, version number, comment and md5.
 */
package com.veldavia.http.model;

public class Model_Upgrade {
    /**
     * Starts at -1, so a code that was never assigned stays distinct from a zero code.
     */
    public int code = -1;
    public String msg;

    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so creating one directly needs an enclosing Model_Upgrade
     * instance.
     */
    public class Data {
        public boolean isupdate;

        public int code;

        public String url;

        public int version;

        public String comment;

        public String md5;

        public boolean isIsupdate() {
            return isupdate;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }


        public String getMd5() {
            return md5;
        }
    }
}
