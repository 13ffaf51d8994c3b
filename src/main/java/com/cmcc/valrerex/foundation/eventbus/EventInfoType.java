/*
 * Wraps a single event type string in a public mutable field.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class EventInfoType {
    public String eventType;

    public EventInfoType(String eventType) {
        this.eventType = eventType;
    }
}
