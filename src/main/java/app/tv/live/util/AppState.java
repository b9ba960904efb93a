package app.tv.live.util;

/** State of the live screen shared with its helpers. */
public class AppState {
    /** The lock of the live screen's controls; kept in the "pip_statue" preference. */
    public static boolean pipStatus;
    /** Which address of the engine's onPrepared to play: 0 "http", else "hls". */
    public static int playSource;
}
