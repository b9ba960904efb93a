/*
 * Second_Info is static, so one map is shared by every instance, while secondUrl belongs to each
 * instance.
 */
package com.calvemex.android.model;

import java.util.HashMap;
import java.util.Map;

/** Second-level JSON text of the home categories, cached by class id. */
public class Main_model {

    public static Map<Integer, String> Second_Info = new HashMap<>();

    public String secondUrl;

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }

    public String getSecondUrl() {
        return secondUrl;
    }
}
