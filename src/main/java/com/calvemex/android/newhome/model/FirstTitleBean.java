/*
 * Holds the parsed home title list; each DataBean is read through getters only.
 */
package com.calvemex.android.newhome.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The home title list: {"data":[{"name","id","isclass"}]}. */
public class FirstTitleBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public int id;
        /** 1 when the title opens a second-level screen. */
        @SerializedName("isclass")
        public int type;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }
}
