package com.cmcc.valrerex.foundation;

/**
 * List item that stands for an empty list and carries the message to show (EmptyViewBinder).
 */
public class Empty {
    public final String message;

    public Empty(String message) {
        this.message = message;
    }
}
