package com.zalritix.msg.xmpp;

/**
 * Hears that the same account logged in elsewhere and this session was put out.
 */
public interface ConflictHandler {
    boolean onConflict();
}
