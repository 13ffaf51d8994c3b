package com.zalritix.msg.xmpp;

/**
 * Hears the messages that reach the connection.
 */
public interface XmppMessageReceiver {
    void onMessageReceived(Message message);
}
