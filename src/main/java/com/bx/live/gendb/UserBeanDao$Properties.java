/*
 * greenDAO column descriptors for user rows: six properties, with id as the "_id" primary key.
 * Here the Java fields carry a "Prop" suffix, but the name string passed to each Property omits
 * it. That string is what links the property to the entity field.
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity UserBean.<br/>
 * Can be used for referencing column names.
 */
public class UserBeanDao$Properties {
    /**
     * Ordinal 0 is the first column in the row; the other ordinals follow in table order.
     */
    public static final Property idProp = new Property(0, Long.class, "id", true, "_id");
    public static final Property memberSexProp = new Property(1, int.class, "memberSex", false, "MEMBER_SEX");
    public static final Property memberLastXProp = new Property(2, String.class, "memberLastX", false, "MEMBER_LAST_X");
    public static final Property memberNicknameProp = new Property(3, String.class, "memberNickname", false, "MEMBER_NICKNAME");
    public static final Property memberIconProp = new Property(4, String.class, "memberIcon", false, "MEMBER_ICON");
    public static final Property memberMobileProp = new Property(5, String.class, "memberMobile", false, "MEMBER_MOBILE");

}
