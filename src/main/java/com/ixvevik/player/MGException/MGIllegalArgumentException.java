package com.ixvevik.player.MGException;

/**
 * Thrown by the player when a Dolby or track argument is out of its accepted range.
 */
public class MGIllegalArgumentException extends IllegalArgumentException {

    public MGIllegalArgumentException(String message) {
        super(message);
    }
}
