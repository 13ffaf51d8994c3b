/*
 * Wraps a single boolean status flag in a public mutable field.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class RespondType {
    public boolean eventStatus;

    public RespondType(boolean eventStatus) {
        this.eventStatus = eventStatus;
    }
}
