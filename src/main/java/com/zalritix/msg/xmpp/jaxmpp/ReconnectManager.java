/*
 * Reacts to the client events it is registered for by updating the session's reconnect flags and
 * lengthening the socket read timeout. The session property jaxmpp#authorized holds three states:
 * null and true both mark the session as reconnecting, while false is treated as a failed login
 * and only logged. In every case the raw socket inside the connector is then reached by reflection
 * and given a 30-minute timeout.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import java.lang.reflect.Field;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.connector.ConnectorWrapper;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.eventbus.EventListener;
import tigase.jaxmpp.j2se.Jaxmpp;
import tigase.jaxmpp.j2se.connectors.socket.SocketConnector;

/**
 * jaxmpp连接丢失时，监听该事件
 */
public class ReconnectManager implements EventListener {

    /**
     * 30分钟 {@value}
     */
    public static final int SOCKET_TIMEOUT = 1000 * 60 * 30;
    private static final Logger log = LoggerFactory.getLogger(ReconnectManager.class);

    private final Jaxmpp jaxmpp;

    ReconnectManager(Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    @Override
    public void onEvent(Event<? extends EventHandler> e) {
        SessionObject sessionObject = jaxmpp.getSessionObject();
        // Null means no login has completed yet, false means the connection came up but
        // authentication failed, and true means a working session was lost.
        Boolean reconnetced = (Boolean) sessionObject.getProperty("jaxmpp#authorized");
        if (reconnetced == null) {
            sessionObject.setUserProperty("s:reconnecting", true);

            sessionObject.setProperty("jaxmpp#authorized", null);
        } else if (reconnetced == false) { // 说明之前连接通了，但登录没成功
            log.error("wrong username/password");
        } else {
            sessionObject.setUserProperty("s:reconnecting", true);
            // Setting the flag to false makes a later event with no successful login in between
            // fall into the wrong-credentials branch.
            sessionObject.setProperty("jaxmpp#authorized", false);
        }

        // The casts run outside the try, so a connector that is not a ConnectorWrapper around a
        // SocketConnector throws ClassCastException from this method.
        SocketConnector connector = (SocketConnector) ((ConnectorWrapper) jaxmpp.getConnector()).getConnector();
        try {
            Field socketField = connector.getClass().getDeclaredField("socket");
            socketField.setAccessible(true);
            Socket socket = (Socket) socketField.get(connector);
            // 1000 * 60 * 30 gives 1,800,000 ms as the socket read timeout.
            socket.setSoTimeout(SOCKET_TIMEOUT);
        } catch (Exception e1) {
            log.error("set socket timeout fail", e1);
        }
    }

}
