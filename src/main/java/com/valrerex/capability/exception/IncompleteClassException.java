package com.valrerex.capability.exception;

/**
 * A class is missing a part its base class needs (for example the type argument of a presenter).
 */
public class IncompleteClassException extends Exception {
    public IncompleteClassException(String message) {
        super(message);
    }
}
