/*
 * Holds a shared, mutable movieName string and writes debug lines under the PlayLog tag.
 */
package com.player.log;

import android.util.Log;

/** Playback log: the name of the film being played and log lines. */
public class PlayLog {

    public static String movieName = "";

    public static void log(String msg) {
        Log.d("PlayLog", msg);
    }
}
