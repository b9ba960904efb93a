/*
 * greenDAO column descriptors for favourite-channel rows. Each Property pairs an ordinal, a Java
 * type, the entity field name, a primary-key flag and the SQL column name, and queries use them to
 * name columns. Only id is a primary key, and it maps to "_id".
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity FavoriteBean.<br/>
 * Can be used for referencing column names.
 */
public class FavoriteBeanDao$Properties {
    /**
     * The ordinals 0 to 6 give each column's position in the row greenDAO reads and binds, so they
     * must stay in table order.
     */
    public static final Property id = new Property(0, Long.class, "id", true, "_id");
    public static final Property channelId = new Property(1, int.class, "channelId", false, "CHANNEL_ID");
    public static final Property channelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
    /**
     * The field name and column keep this exact spelling, and queries must use it as written.
     */
    public static final Property channleIcon = new Property(3, String.class, "channleIcon", false, "CHANNLE_ICON");
    public static final Property channelNumber = new Property(4, String.class, "channelNumber", false, "CHANNEL_NUMBER");
    public static final Property isrev = new Property(5, int.class, "isrev", false, "ISREV");
    public static final Property lineUrls = new Property(6, String.class, "lineUrls", false, "LINE_URLS");
}
