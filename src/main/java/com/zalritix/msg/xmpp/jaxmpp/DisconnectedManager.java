/*
 * Bridges the library's disconnect events to the connection. The constructor registers it on the
 * event bus, and each event is forwarded to the connection's DisconnectedHandler.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.DisconnectedHandler;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.SessionObject;

/**
 * Tells the connection's disconnected handler that the link dropped.
 */
public class DisconnectedManager implements Connector.DisconnectedHandler {

    private final JaxmppConnection connection;

    DisconnectedManager(JaxmppConnection connection) {
        this.connection = connection;
        connection.getJaxmpp().getEventBus().addHandler(Connector.DisconnectedHandler.DisconnectedEvent.class, this);
    }

    @Override
    public void onDisconnected(SessionObject sessionObject) {
        // The handler is read fresh on every event, so one set or replaced after construction is
        // still used, and a null handler makes the event do nothing.
        DisconnectedHandler handler = connection.getDisconnectedHandler();
        if (handler != null) {
            handler.onDisconnect();
        }
    }
}
