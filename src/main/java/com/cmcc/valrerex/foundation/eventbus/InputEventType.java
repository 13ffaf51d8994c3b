/*
 * Wraps a single input event type string in a public field.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class InputEventType {
    public String eventType;

    public InputEventType(String eventType) {
        this.eventType = eventType;
    }
}
