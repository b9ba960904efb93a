/*
 * One result category: its cid keys the activity's program map, and its name labels the category
 * row.
 */
package com.calvemex.android.model;

public class Second_list_Model {
    public int cid;
    public String name;

    public Second_list_Model(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
