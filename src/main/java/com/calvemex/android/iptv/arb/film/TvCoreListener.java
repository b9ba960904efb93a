/*
 * Implements every TVListener callback the same way: it posts the callback's name and raw result
 * as one TVBusEvent.
 */
package com.calvemex.android.iptv.arb.film;

import com.bx.live.model.TVBusEvent;
import com.tvbus.engine.TVListener;

import org.greenrobot.eventbus.EventBus;

/** Hands each TVBus engine callback on as a TVBusEvent (its name and JSON) on EventBus. */
public class TvCoreListener implements TVListener {

    public TvCoreListener(MyApplication app) {
    }

    private void post(String event, String result) {
        // Posts on the default EventBus, so subscribers match on TVBusEvent and tell callbacks
        // apart by the event string; the post happens on whatever thread the engine calls back on.
        EventBus.getDefault().post(new TVBusEvent(event, result));
    }

    @Override
    public void onInited(String result) {
        post("onInited", result);
    }

    @Override
    public void onPrepared(String result) {
        post("onPrepared", result);
    }

    @Override
    public void onStart(String result) {
        post("onStart", result);
    }

    @Override
    public void onInfo(String result) {
        post("onInfo", result);
    }

    @Override
    public void onStop(String result) {
        post("onStop", result);
    }

    @Override
    public void onQuit(String result) {
        post("onQuit", result);
    }
}
