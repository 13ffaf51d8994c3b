/*
 * Bridges the library's one-to-one message events to the connection. Constructing it registers it
 * on the connection's Jaxmpp event bus, and each received stanza is converted and passed to
 * fireMessageReceived.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

/**
 * Hands each one-to-one message the session receives to the connection's receiver.
 */
public class ChatManager implements MessageModule.MessageReceivedHandler {

    private final JaxmppConnection connection;

    ChatManager(JaxmppConnection connection) {
        this.connection = connection;
        connection.getJaxmpp().getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class, this);
    }

    @Override
    public void onMessageReceived(SessionObject sessionObject, Message stanza) {
        // Every stanza is converted here; whether any receiver hears the result is left to the
        // connection.
        connection.fireMessageReceived(Util.convertToMessage(stanza));
    }
}
