package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.ConflictHandler;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.SessionObject;

/**
 * Tells the connection's conflict handler, once a session, that the server put this session out
 * because the account logged in elsewhere.
 */
public class ConflictManager implements Connector.StreamErrorHandler {

    private final JaxmppConnection connection;
    private volatile boolean conflicted;

    ConflictManager(JaxmppConnection connection) {
        this.connection = connection;
        connection.getJaxmpp().getEventBus().addHandler(Connector.StreamErrorHandler.StreamErrorEvent.class, this);
    }

    /**
     * A new login starts clear.
     */
    public void clearConflict() {
        conflicted = false;
    }

    @Override
    public void onStreamError(SessionObject sessionObject, String condition) {
        if (!"conflict".equals(condition) || conflicted) {
            return;
        }
        conflicted = true;
        ConflictHandler handler = connection.getConflictHanlder();
        if (handler != null) {
            handler.onConflict();
        }
    }
}
