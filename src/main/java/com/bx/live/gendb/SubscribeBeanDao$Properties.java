package com.bx.live.gendb;

import k.b.b.g_2;

/**
 * Properties of entity SubscribeBean.<br/>
 * Can be used for referencing column names.
 */
public class SubscribeBeanDao$Properties {
    /**
     * Indexes run 0 to 9 with no gaps, and only id passes true. Times and date are String columns,
     * and hasShowPop is the only boolean.
     */
    public static final g_2 id = new g_2(0, Long.class, "id", true, "_id");
    public static final g_2 startTime = new g_2(1, String.class, "startTime", false, "START_TIME");
    public static final g_2 subscriId = new g_2(2, String.class, "subscriId", false, "SUBSCRI_ID");
    public static final g_2 endTime = new g_2(3, String.class, "endTime", false, "END_TIME");
    public static final g_2 channelName = new g_2(4, String.class, "channelName", false, "CHANNEL_NAME");
    public static final g_2 desc = new g_2(5, String.class, "desc", false, "DESC");
    public static final g_2 subStatue = new g_2(6, int.class, "subStatue", false, "SUB_STATUE");
    public static final g_2 date = new g_2(7, String.class, "date", false, "DATE");
    public static final g_2 channelId = new g_2(8, int.class, "channelId", false, "CHANNEL_ID");
    public static final g_2 hasShowPop = new g_2(9, boolean.class, "hasShowPop", false, "HAS_SHOW_POP");
}
