package com.zalritix.msg.xmpp;

/**
 * Hears that the connection dropped.
 */
public interface DisconnectedHandler {
    void onDisconnect();
}
