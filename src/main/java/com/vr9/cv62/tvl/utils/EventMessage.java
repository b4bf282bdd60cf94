package com.vr9.cv62.tvl.utils;

/**
 * A MessageEvent posted by the nine-grid tool pages; the screens that listen for MessageEvent get
 * it as one.
 */
public class EventMessage extends MessageEvent {

    public EventMessage(int type, Object data) {
        super(type, data);
    }
}
