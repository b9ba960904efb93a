/*
 * Pairs a TVBus engine callback's name with its result text so it can be posted on EventBus.
 */
package com.bx.live.model;

/** One TVBus engine callback: its name (onPrepared, onInfo, ...) and its JSON text. */
public class TVBusEvent {

    public String event;
    public String result;

    public TVBusEvent(String event, String result) {
        this.event = event;
        this.result = result;
    }
}
