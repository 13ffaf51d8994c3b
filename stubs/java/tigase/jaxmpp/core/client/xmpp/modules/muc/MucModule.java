// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): multi-user rooms: join, leave, invite, and their events.
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class MucModule extends XmppModule {
    private static final String MUC_XMLNS = "http://jabber.org/protocol/muc";
    private static final String MUC_USER_XMLNS = "http://jabber.org/protocol/muc#user";

    private final Map<BareJID, Room> rooms = new ConcurrentHashMap<BareJID, Room>();

    /**
     * An invitation to a room received from another member.
     */
    public static class Invitation {
        private final BareJID roomJid;
        private final JID inviter;
        private final String reason;

        Invitation(BareJID roomJid, JID inviter, String reason) {
            this.roomJid = roomJid;
            this.inviter = inviter;
            this.reason = reason;
        }

        public BareJID getRoomJID() {
            return roomJid;
        }

        public JID getInviterJID() {
            return inviter;
        }

        public String getReason() {
            return reason;
        }
    }

    public interface MucMessageReceivedHandler extends EventHandler {
        void onMucMessageReceived(SessionObject sessionObject, Message message, Room room, String nickname,
                                  Date timestamp);

        class MucMessageReceivedEvent extends Event<MucMessageReceivedHandler> {
            private final Message message;
            private final Room room;
            private final String nickname;
            private final Date timestamp;

            MucMessageReceivedEvent(SessionObject sessionObject, Message message, Room room, String nickname,
                                    Date timestamp) {
                super(sessionObject);
                this.message = message;
                this.room = room;
                this.nickname = nickname;
                this.timestamp = timestamp;
            }

            @Override
            protected void dispatch(MucMessageReceivedHandler handler) {
                handler.onMucMessageReceived(getSessionObject(), message, room, nickname, timestamp);
            }
        }
    }

    public interface OccupantComesHandler extends EventHandler {
        void onOccupantComes(SessionObject sessionObject, Room room, Occupant occupant, String nickname);

        class OccupantComesEvent extends Event<OccupantComesHandler> {
            private final Room room;
            private final Occupant occupant;
            private final String nickname;

            OccupantComesEvent(SessionObject sessionObject, Room room, Occupant occupant, String nickname) {
                super(sessionObject);
                this.room = room;
                this.occupant = occupant;
                this.nickname = nickname;
            }

            public Room getRoom() {
                return room;
            }

            public String getNickname() {
                return nickname;
            }

            public Presence getPresence() {
                return occupant.getPresence();
            }

            @Override
            protected void dispatch(OccupantComesHandler handler) {
                handler.onOccupantComes(getSessionObject(), room, occupant, nickname);
            }
        }
    }

    public interface OccupantLeavedHandler extends EventHandler {
        void onOccupantLeaved(SessionObject sessionObject, Room room, Occupant occupant, Presence presence);

        class OccupantLeavedEvent extends Event<OccupantLeavedHandler> {
            private final Room room;
            private final Occupant occupant;
            private final Presence presence;

            OccupantLeavedEvent(SessionObject sessionObject, Room room, Occupant occupant, Presence presence) {
                super(sessionObject);
                this.room = room;
                this.occupant = occupant;
                this.presence = presence;
            }

            public Room getRoom() {
                return room;
            }

            public Occupant getOccupant() {
                return occupant;
            }

            @Override
            protected void dispatch(OccupantLeavedHandler handler) {
                handler.onOccupantLeaved(getSessionObject(), room, occupant, presence);
            }
        }
    }

    public interface YouJoinedHandler extends EventHandler {
        void onYouJoined(SessionObject sessionObject, Room room, String nickname);

        class YouJoinedEvent extends Event<YouJoinedHandler> {
            private final Room room;
            private final String nickname;

            YouJoinedEvent(SessionObject sessionObject, Room room, String nickname) {
                super(sessionObject);
                this.room = room;
                this.nickname = nickname;
            }

            public Room getRoom() {
                return room;
            }

            @Override
            protected void dispatch(YouJoinedHandler handler) {
                handler.onYouJoined(getSessionObject(), room, nickname);
            }
        }
    }

    public interface InvitationReceivedHandler extends EventHandler {
        void onInvitationReceived(SessionObject sessionObject, Invitation invitation);

        class InvitationReceivedEvent extends Event<InvitationReceivedHandler> {
            private final Invitation invitation;

            InvitationReceivedEvent(SessionObject sessionObject, Invitation invitation) {
                super(sessionObject);
                this.invitation = invitation;
            }

            @Override
            protected void dispatch(InvitationReceivedHandler handler) {
                handler.onInvitationReceived(getSessionObject(), invitation);
            }
        }
    }

    public interface InvitationDeclinedHandler extends EventHandler {
        void onInvitationDeclined(SessionObject sessionObject, BareJID roomJid, String reason);

        class InvitationDeclinedEvent extends Event<InvitationDeclinedHandler> {
            private final BareJID roomJid;
            private final String reason;

            InvitationDeclinedEvent(SessionObject sessionObject, BareJID roomJid, String reason) {
                super(sessionObject);
                this.roomJid = roomJid;
                this.reason = reason;
            }

            @Override
            protected void dispatch(InvitationDeclinedHandler handler) {
                handler.onInvitationDeclined(getSessionObject(), roomJid, reason);
            }
        }
    }

    /**
     * Asks to enter room@server as nickname; the room counts as joined once the server's presence
     * for that nickname comes back.
     */
    public Room join(String roomName, String server, String nickname) throws JaxmppException {
        BareJID roomJid = BareJID.bareJIDInstance(roomName, server);
        Room room = new Room(this, roomJid, nickname);
        rooms.put(roomJid, room);
        Presence p = Presence.create();
        p.setTo(JID.jidInstance(roomJid, nickname));
        p.addChild(ElementFactory.create("x", null, MUC_XMLNS));
        room.setState(Room.State.requested);
        write(p);
        return room;
    }

    public Room join(Invitation invitation, String nickname) throws JaxmppException {
        return join(invitation.getRoomJID().getLocalpart(), invitation.getRoomJID().getDomain(), nickname);
    }

    public void leave(Room room) throws JaxmppException {
        Presence p = Presence.create();
        p.setTo(JID.jidInstance(room.getRoomJid(), room.getNickname()));
        p.setType(StanzaType.unavailable);
        rooms.remove(room.getRoomJid());
        room.setState(Room.State.not_joined);
        write(p);
    }

    public void invite(Room room, JID invitee, String reason) throws JaxmppException {
        Message m = Message.create();
        m.setTo(JID.jidInstance(room.getRoomJid()));
        Element x = m.addChild(ElementFactory.create("x", null, MUC_USER_XMLNS));
        Element invite = x.addChild(ElementFactory.create("invite"));
        invite.setAttribute("to", invitee.toString());
        if (reason != null) {
            invite.addChild(ElementFactory.create("reason", reason, null));
        }
        write(m);
    }

    public void declineInvitation(Invitation invitation, String reason) throws JaxmppException {
        Message m = Message.create();
        m.setTo(JID.jidInstance(invitation.getRoomJID()));
        Element x = m.addChild(ElementFactory.create("x", null, MUC_USER_XMLNS));
        Element decline = x.addChild(ElementFactory.create("decline"));
        if (invitation.getInviterJID() != null) {
            decline.setAttribute("to", invitation.getInviterJID().toString());
        }
        if (reason != null) {
            decline.addChild(ElementFactory.create("reason", reason, null));
        }
        write(m);
    }

    void writeElement(Element element) throws JaxmppException {
        write(element);
    }

    @Override
    protected boolean process(Element element) {
        if (element instanceof Presence) {
            return processPresence((Presence) element);
        }
        if (element instanceof Message) {
            return processMessage((Message) element);
        }
        return false;
    }

    private boolean processPresence(Presence p) {
        if (p.getFrom() == null) {
            return false;
        }
        Room room = rooms.get(p.getFrom().getBareJid());
        if (room == null) {
            return false;
        }
        SessionObject so = context.getSessionObject();
        String nick = p.getFrom().getResource();
        if (p.getType() == StanzaType.unavailable) {
            Occupant gone = room.getPresences().remove(nick);
            if (gone != null) {
                context.getEventBus().fire(new OccupantLeavedHandler.OccupantLeavedEvent(so, room, gone, p));
            }
            return true;
        }
        Occupant occupant = room.getPresences().get(nick);
        // A known member's new presence is stored without any event in this stub, unlike jaxmpp,
        // which fires an occupant-changed-presence event for it.
        if (occupant != null) {
            occupant.setPresence(p);
            return true;
        }
        occupant = new Occupant(p);
        room.getPresences().put(nick, occupant);
        if (nick != null && nick.equals(room.getNickname())) {
            room.setState(Room.State.joined);
            context.getEventBus().fire(new YouJoinedHandler.YouJoinedEvent(so, room, nick));
        } else {
            context.getEventBus().fire(new OccupantComesHandler.OccupantComesEvent(so, room, occupant, nick));
        }
        return true;
    }

    private boolean processMessage(Message m) {
        SessionObject so = context.getSessionObject();
        Element x = m.getChildrenNS("x", MUC_USER_XMLNS);
        if (x != null && m.getFrom() != null) {
            Element invite = x.getFirstChild("invite");
            Element decline = x.getFirstChild("decline");
            if (invite != null) {
                String from = invite.getAttribute("from");
                Element reason = invite.getFirstChild("reason");
                context.getEventBus().fire(new InvitationReceivedHandler.InvitationReceivedEvent(so,
                        new Invitation(m.getFrom().getBareJid(), from == null ? null : JID.jidInstance(from),
                                reason == null ? null : reason.getValue())));
                return true;
            }
            if (decline != null) {
                Element reason = decline.getFirstChild("reason");
                context.getEventBus().fire(new InvitationDeclinedHandler.InvitationDeclinedEvent(so,
                        m.getFrom().getBareJid(), reason == null ? null : reason.getValue()));
                return true;
            }
        }
        if (m.getType() != StanzaType.groupchat || m.getFrom() == null) {
            return false;
        }
        Room room = rooms.get(m.getFrom().getBareJid());
        if (room == null) {
            return false;
        }
        // The timestamp is always the time of receipt in this stub, so room history replayed after
        // joining carries its arrival time, unlike jaxmpp, which takes the time from a
        // delayed-delivery stamp when the message has one.
        context.getEventBus().fire(new MucMessageReceivedHandler.MucMessageReceivedEvent(so, m, room,
                m.getFrom().getResource(), new Date()));
        return true;
    }
}
