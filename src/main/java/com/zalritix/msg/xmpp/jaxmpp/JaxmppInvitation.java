/*
 * Wraps a Tigase MUC invitation so callers can read its reason, decline it or join the room. It
 * uses the MucModule taken from the given Jaxmpp at construction. A JaxmppException from decline
 * is only logged; join logs it and returns null, so callers must check for null.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.MucInvitation;
import com.zalritix.msg.xmpp.MucRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.j2se.Jaxmpp;

public class JaxmppInvitation implements MucInvitation {
	private static final Logger log = LoggerFactory.getLogger(JaxmppInvitation.class);
	private Jaxmpp jaxmpp;
	private MucModule mucModule;
	private MucModule.Invitation invitation;

	JaxmppInvitation(Jaxmpp jaxmpp, MucModule.Invitation invitation) {
		this.jaxmpp = jaxmpp;
		this.mucModule = jaxmpp.getModule(MucModule.class);
		this.invitation = invitation;
	}

	@Override
	public void decline(String reason) {
		try {
			mucModule.declineInvitation(invitation, reason);
		} catch (JaxmppException e) {
			log.error("decline error", e);
		}

	}

	@Override
	public String getReason() {
		return invitation.getReason();
	}

	@Override
	public MucRoom join(String nickName) {
		try {
			// The joined Room is wrapped with the same Jaxmpp, so later room operations go through
			// this client.
			Room room = mucModule.join(invitation, nickName);
			return new JaxmppRoom(jaxmpp, room);
		} catch (JaxmppException e) {
			log.error("fail to join room", e);
			return null;
		}
	}
}
