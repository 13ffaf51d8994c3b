/*
 * Keeps a session alive with XMPP pings. start() cancels any earlier timer and creates a daemon
 * Timer. After a one-minute delay, and then every minute, it sends a urn:xmpp:ping IQ of type get
 * through the session writer. The timer stops itself on the first run that finds the session
 * disconnected, so a later session needs another start call.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * Keeps an idle session alive: while connected it pings the server every minute.
 */
public class PingManager {

    private static final Logger log = LoggerFactory.getLogger(PingManager.class);
    /**
     * 60 * 1000 = 60000 ms, used as both the first delay and the period.
     */
    private static final long INTERVAL = 60 * 1000;

    private final Jaxmpp jaxmpp;
    /**
     * Only the latest timer is held here, and it is replaced only inside the synchronized start.
     */
    private Timer timer;

    PingManager(final Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    /**
     * Starts the pings of a session that has just logged in, ending those of an earlier one; the
     * timer ends at the first ping time that finds the session disconnected.
     */
    synchronized void start() {
        if (timer != null) {
            timer.cancel();
        }
        // The thread is a daemon, so a pending ping never keeps the JVM alive. The local copy lets
        // the task cancel its own timer even after this.timer points to a newer one.
        final Timer timer = new Timer("xmpp-ping", true);
        this.timer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A disconnected session ends this timer instead of skipping one beat, so after a
                // reconnect no pings are sent until start runs again.
                if (!jaxmpp.isConnected()) {
                    timer.cancel();
                    return;
                }
                IQ ping = IQ.create();
                ping.setType(StanzaType.get);
                ping.addChild(ElementFactory.create("ping", null, "urn:xmpp:ping"));
                try {
                    // Replies are not checked: error and success are ignored, and only a timeout
                    // is logged.
                    jaxmpp.getContext().getWriter().write(ping, new AsyncCallback() {
                        @Override
                        public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                        }

                        @Override
                        public void onSuccess(Stanza responseStanza) {
                        }

                        @Override
                        public void onTimeout() {
                            log.warn("ping timeout");
                        }
                    });
                } catch (Exception e) {
                    // Write failures are logged and swallowed so the TimerTask does not throw; an
                    // exception thrown from a TimerTask would end the Timer thread and stop all
                    // later pings.
                    log.warn("ping failure", e);
                }
            }
        }, INTERVAL, INTERVAL);
    }
}
