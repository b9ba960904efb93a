package com.bx.live.gendb;

import k.b.b.g_2;

/**
 * Properties of entity UserBean.<br/>
 * Can be used for referencing column names.
 */
public class UserBeanDao$Properties {
    /**
     * These constants carry a Prop suffix but the field names passed in do not. Indexes run 0 to
     * 5.
     */
    public static final g_2 idProp = new g_2(0, Long.class, "id", true, "_id");
    public static final g_2 memberSexProp = new g_2(1, int.class, "memberSex", false, "MEMBER_SEX");
    public static final g_2 memberLastXProp = new g_2(2, String.class, "memberLastX", false, "MEMBER_LAST_X");
    public static final g_2 memberNicknameProp = new g_2(3, String.class, "memberNickname", false, "MEMBER_NICKNAME");
    public static final g_2 memberIconProp = new g_2(4, String.class, "memberIcon", false, "MEMBER_ICON");
    public static final g_2 memberMobileProp = new g_2(5, String.class, "memberMobile", false, "MEMBER_MOBILE");

}
