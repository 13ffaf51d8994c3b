/*
 * Contract for vCard work. Publishing and retrieving may throw JaxmppException, while the
 * room-membership check returns a boolean and declares no checked exception.
 */
package com.zalritix.msg.xmpp;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

/**
 * Publishes this account's vCard and reads others'.
 */
public interface VCardManager {
    void publish(VCard vCard) throws JaxmppException;

    VCard retrieveVCard(String jid) throws JaxmppException;

    boolean isRoomMember(String jid);
}
