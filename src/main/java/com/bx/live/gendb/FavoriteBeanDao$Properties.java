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
    public static final org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
    public static final org.greenrobot.greendao.Property channelId = new org.greenrobot.greendao.Property(1, int.class, "channelId", false, "CHANNEL_ID");
    public static final org.greenrobot.greendao.Property channelName = new org.greenrobot.greendao.Property(2, String.class, "channelName", false, "CHANNEL_NAME");
    public static final org.greenrobot.greendao.Property channleIcon = new org.greenrobot.greendao.Property(3, String.class, "channleIcon", false, "CHANNLE_ICON");
    public static final org.greenrobot.greendao.Property channelNumber = new org.greenrobot.greendao.Property(4, String.class, "channelNumber", false, "CHANNEL_NUMBER");
    public static final org.greenrobot.greendao.Property isrev = new org.greenrobot.greendao.Property(5, int.class, "isrev", false, "ISREV");
    public static final org.greenrobot.greendao.Property lineUrls = new org.greenrobot.greendao.Property(6, String.class, "lineUrls", false, "LINE_URLS");
}
