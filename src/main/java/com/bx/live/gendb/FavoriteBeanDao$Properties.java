package com.bx.live.gendb;

/**
 * Properties of entity FavoriteBean.<br/>
 * Can be used for referencing column names.
 */
public class FavoriteBeanDao$Properties {
    /**
     * Indexes run 0 to 6 in declaration order, and only id passes true. The last argument is the
     * column name each property references.
     */
    public static final k.b.b.g_2 id = new k.b.b.g_2(0, Long.class, "id", true, "_id");
    public static final k.b.b.g_2 channelId = new k.b.b.g_2(1, int.class, "channelId", false, "CHANNEL_ID");
    public static final k.b.b.g_2 channelName = new k.b.b.g_2(2, String.class, "channelName", false, "CHANNEL_NAME");
    public static final k.b.b.g_2 channleIcon = new k.b.b.g_2(3, String.class, "channleIcon", false, "CHANNLE_ICON");
    public static final k.b.b.g_2 channelNumber = new k.b.b.g_2(4, String.class, "channelNumber", false, "CHANNEL_NUMBER");
    public static final k.b.b.g_2 isrev = new k.b.b.g_2(5, int.class, "isrev", false, "ISREV");
    public static final k.b.b.g_2 lineUrls = new k.b.b.g_2(6, String.class, "lineUrls", false, "LINE_URLS");
}
