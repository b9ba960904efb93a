/*
 * greenDAO column descriptors for subscription rows: ten properties, each with an ordinal, a Java
 * type, the entity field name, a key flag and the SQL column name. Times and the date are stored
 * as text, subStatue and channelId as integers, and hasShowPop as a boolean. Only id is a primary
 * key, mapped to "_id".
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity SubscribeBean.<br/>
 * Can be used for referencing column names.
 */
public class SubscribeBeanDao$Properties {
    public static final Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * startTime, endTime and date are plain strings, so ordering or range queries on them compare
     * text rather than time values.
     */
    public static final Property startTime = new Property(1, String.class, "startTime", false, "START_TIME");
    public static final Property subscriId = new Property(2, String.class, "subscriId", false, "SUBSCRI_ID");
    public static final Property endTime = new Property(3, String.class, "endTime", false, "END_TIME");
    public static final Property channelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
    public static final Property desc = new Property(5, String.class, "desc", false, "DESC");
    public static final Property subStatue = new Property(6, int.class, "subStatue", false, "SUB_STATUE");
    public static final Property date = new Property(7, String.class, "date", false, "DATE");
    public static final Property channelId = new Property(8, int.class, "channelId", false, "CHANNEL_ID");
    /**
     * SQLite has no boolean type, so greenDAO stores this flag in an integer column.
     */
    public static final Property hasShowPop = new Property(9, boolean.class, "hasShowPop", false, "HAS_SHOW_POP");
}
