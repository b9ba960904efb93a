/*
 * Holds a live category's id and name, read through plain getters.
 */
package com.bx.live.model;

/** One live channel category. */
public class TypeBean {

    public int classfyId;
    public String name;

    public int getClassfyId() {
        return classfyId;
    }

    public String getName() {
        return name;
    }
}
