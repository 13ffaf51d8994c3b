/*
 * Bridges the library's room-invitation events to the connection. The constructor registers this
 * one object for both received and declined invitation events. Each received invitation is wrapped
 * as a MucInvitation, and each decline's room JID is turned into a string.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;

/**
 * Hands room invitations, and declines of this session's invitations, to the connection.
 */
public class MucManager implements MucModule.InvitationReceivedHandler, MucModule.InvitationDeclinedHandler {

    private final JaxmppConnection connection;

    MucManager(JaxmppConnection connection) {
        this.connection = connection;
        connection.getJaxmpp().getEventBus().addHandler(MucModule.InvitationReceivedHandler.InvitationReceivedEvent.class, this);
        connection.getJaxmpp().getEventBus().addHandler(MucModule.InvitationDeclinedHandler.InvitationDeclinedEvent.class, this);
    }

    @Override
    public void onInvitationReceived(SessionObject sessionObject, MucModule.Invitation invitation) {
        // Wraps the library invitation as a MucInvitation and hands it the session's Jaxmpp
        // instance.
        connection.fireInvitationReceived(new JaxmppInvitation(connection.getJaxmpp(), invitation));
    }

    @Override
    public void onInvitationDeclined(SessionObject sessionObject, BareJID roomJid, String reason) {
        // Mind the argument order: reason comes first, then the room, matching the parameters of
        // fireInvitationDecline.
        connection.fireInvitationDecline(reason, roomJid.toString());
    }
}
