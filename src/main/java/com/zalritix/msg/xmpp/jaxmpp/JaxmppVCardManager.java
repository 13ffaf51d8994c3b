/*
 * Gives vCard access on a jaxmpp client by registering its own VCardModule when constructed. The
 * two lookup methods send a request and block the calling thread on the callback for at most three
 * seconds. publish writes a set IQ straight to the connection without waiting for a reply.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.VCardManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCardModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;

public class JaxmppVCardManager implements VCardManager {
    private static final Logger log = LoggerFactory.getLogger(JaxmppVCardManager.class);
    private Jaxmpp jaxmpp;
    private final VCardModule vCardModule;

    JaxmppVCardManager(Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
        // A new module is created and registered on each construction, so building two managers on
        // one client registers two modules.
        vCardModule = new VCardModule();
        this.jaxmpp.getModulesManager().register(vCardModule);
    }

    @Override
    public boolean isRoomMember(String jid) {
        final VCard[] vc = new VCard[1];
        VCardModule.VCardAsyncCallback callback = new VCardModule.VCardAsyncCallback() {
            @Override
            public synchronized void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                log.debug("get vcard for {} error", jid);
                notifyAll();
            }

            @Override
            public synchronized void onTimeout() {
                log.debug("get vcard for {} timeout", jid);
                notifyAll();
            }

            @Override
            protected synchronized void onVCardReceived(VCard card) {
                log.debug("{} vcard {}", jid, card);
                vc[0] = card;
                notifyAll();
            }
        };
        // The lock is taken before sending so the synchronized callback methods cannot notify
        // before wait() starts.
        synchronized (callback) {
            try {
                vCardModule.retrieveVCard(JID.jidInstance(jid), callback);
                callback.wait(3000);
            } catch (InterruptedException e) {
                log.warn("thread interrupted", e);
            } catch (JaxmppException e) {
                log.warn("retrieveVCard in isRoomMember failed", e);
            }
        }
        return vc[0] != null ? true : false;
    }

    @Override
    public void publish(VCard vCard) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        iq.addChild(vCard.makeElement());
        jaxmpp.getContext().getWriter().write(iq);
    }

    @Override
    public VCard retrieveVCard(String jid) throws JaxmppException {
        final VCard[] vc = new VCard[1];
        VCardModule.VCardAsyncCallback callback = new VCardModule.VCardAsyncCallback() {
            @Override
            public synchronized void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                log.debug("get vcard for {} error", jid);
                notifyAll();
            }

            @Override
            public synchronized void onTimeout() {
                log.debug("get vcard for {} timeout", jid);
                notifyAll();
            }

            @Override
            protected synchronized void onVCardReceived(VCard card) {
                log.debug("{} vcard {}", jid, card);
                vc[0] = card;
                notifyAll();
            }
        };
        synchronized (callback) {
            vCardModule.retrieveVCard(JID.jidInstance(jid), callback);
            try {
                callback.wait(3000);
            } catch (InterruptedException e) {
                log.warn("thread interrupted", e);
            }
        }
        return vc[0];

    }

}
