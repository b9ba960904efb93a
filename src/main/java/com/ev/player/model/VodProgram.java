/*
 * Serializable holder of a title's sid, name and logo with plain getters and setters, so it can be
 * put into an Intent extra as a whole.
 */
package com.ev.player.model;

import java.io.Serializable;

/** The title handed to the VOD player. */
public class VodProgram implements Serializable {

    private String sid;
    private String name;
    private String logo;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
