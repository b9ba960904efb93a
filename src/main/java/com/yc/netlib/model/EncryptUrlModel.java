/*
 * Holds one path string, exposed both as a public field and a getter.
 */
package com.yc.netlib.model;

/** One play address of a channel (http://... or tvbus://id). */
public class EncryptUrlModel {

    public String path;

    public String getPath() {
        return path;
    }
}
