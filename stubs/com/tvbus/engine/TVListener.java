package com.tvbus.engine;

/** Stand-in for the TVBus engine's listener (see TVCore); each callback gets a JSON text. */
public interface TVListener {

    void onInited(String result);

    void onPrepared(String result);

    void onStart(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
