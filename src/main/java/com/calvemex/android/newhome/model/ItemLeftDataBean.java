/*
 * Holds one left-list entry's id and name, exposed through getters.
 */
package com.calvemex.android.newhome.model;

/** One entry of a category's left list. */
public class ItemLeftDataBean {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
