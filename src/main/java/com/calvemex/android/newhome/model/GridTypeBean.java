/*
 * An immutable title: the final id, name and type are set once in the constructor, which drops
 * icon and selectedIcon.
 */
package com.calvemex.android.newhome.model;

/** One home title. The two trailing constructor values are not used by the home (always 0). */
public class GridTypeBean {

    public final int id;
    public final String name;
    public final int type;

    public GridTypeBean(int id, String name, int type, int icon, int selectedIcon) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
