/*
 * Wraps one multi-user chat room of a jaxmpp client and relays its traffic to registered
 * MucMessageReceiver objects. The constructor subscribes this object and an inner message handler
 * to the client's shared event bus, so events for every room arrive here. Each handler drops
 * events whose room is not equal to the stored Room, then fans out to all receivers. The stored
 * Room is set either at construction or by join(), which blocks until the server confirms.
 * exists() blocks on a disco query, and leave() unsubscribes both listeners from the bus.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.MucMessageReceiver;
import com.zalritix.msg.xmpp.MucRoom;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.eventbus.EventListener;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.disco.DiscoveryModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule.MucMessageReceivedHandler;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule.MucMessageReceivedHandler.MucMessageReceivedEvent;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule.OccupantComesHandler.OccupantComesEvent;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule.OccupantLeavedHandler.OccupantLeavedEvent;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule.YouJoinedHandler.YouJoinedEvent;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Occupant;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room.State;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.j2se.Jaxmpp;

public class JaxmppRoom implements MucRoom, EventListener {

    private static final Logger log = LoggerFactory.getLogger(JaxmppRoom.class);

    public static final String USER_XMLNS = "http://jabber.org/protocol/muc#user";

    // jaxmpp modules
    private final MucModule mucModule;
    private Jaxmpp jaxmpp;
    /**
     * The client's bus, kept so leave() can remove the same listener and handler that the
     * constructor added.
     */
    private final EventBus eventBus;

    /**
     * Null when built from a bare JID until join() assigns it; while null, every room-filtered
     * event is ignored because equals(null) is false.
     */
    private Room room;
    /**
     * Receivers are kept in a HashSet, so adding the same receiver twice registers it once and it
     * is notified once per event.
     */
    private Set<MucMessageReceiver> receivers = new HashSet<MucMessageReceiver>();
    /**
     * Set by the bare-JID constructor, or filled in from the Room by exists(); join() needs it to
     * be non-null.
     */
    private BareJID roomJid;
    /**
     * Kept as a field so leave() can remove this exact handler instance from the bus.
     */
    private final MessageReceivedHandler messageReceivedHandler = new MessageReceivedHandler();

    /**
     * Registering in the constructor means events start flowing as soon as the object exists,
     * before any receiver is added.
     */
    JaxmppRoom(Jaxmpp jaxmpp, Room room) {
        this.jaxmpp = jaxmpp;
        this.mucModule = jaxmpp.getModule(MucModule.class);
        this.room = room;
        // 注册事件处理
        eventBus = jaxmpp.getEventBus();
        //加入房间成功事件
        eventBus.addListener(YouJoinedEvent.class, this);
        //收到消息事件
        eventBus.addHandler(MucMessageReceivedEvent.class, messageReceivedHandler);
        // 用户加入房间事件
        eventBus.addListener(OccupantComesEvent.class, this);
        // 用户离开房间事件
        eventBus.addListener(OccupantLeavedEvent.class, this);
    }

    /**
     * Delegates with a null Room, so the room filters match nothing until join() succeeds.
     */
    JaxmppRoom(Jaxmpp jaxmpp, BareJID roomJid) {
        this(jaxmpp, (Room) null);
        this.roomJid = roomJid;
    }

    /**
     * Reads the jid attribute of the first child of the muc#user x element in an occupant presence
     * and strips the resource, returning a bare JID string. Null input gives null, and a missing x
     * element or child throws inside the try, is logged and also yields null.
     */
    private String getOccupantJid(Presence presence) {
        if (presence == null) {
            return null;
        }
        String jid = null;
        try {
            Element elmX = presence.getChildrenNS("x", USER_XMLNS);
            String jidStr = elmX.getFirstChild().getAttribute("jid");
            if (jidStr == null) {
                log.debug("presence has no jid");
                return null;
            }
            jid = JID.jidInstance(jidStr).getBareJid().toString();
        } catch (Exception e) {
            log.error("presence has no jid", e);
        }
        return jid;
    }

    @Override
    public void addReceiver(MucMessageReceiver receiver) {
        this.receivers.add(receiver);
    }

    @Override
    public boolean exists() {
        // A one-element array lets the anonymous callback write the result that this method
        // returns.
        final boolean[] result = new boolean[] { false };
        if (roomJid == null && room != null) {
            // Fills roomJid lazily so a room created from a Room object can still be queried by
            // JID.
            roomJid = room.getRoomJid();
        }
        try {
            DiscoveryModule discoModule = jaxmpp.getModule(DiscoveryModule.class);
            // A disco#items answer means the room exists; any error except item_not_found is also
            // taken as existing, while item_not_found or a timeout leaves the result false.
            AsyncCallback callback = new AsyncCallback() {
                @Override
                public synchronized void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                    if (!error.equals(XMPPException.ErrorCondition.item_not_found)) {
                        result[0] = true;
                    }
                    notifyAll();
                }

                @Override
                public synchronized void onSuccess(Stanza responseStanza) {
                    result[0] = true;
                    notifyAll();
                }

                @Override
                public synchronized void onTimeout() {
                    notifyAll();
                }
            };
            // Holding the callback's monitor before sending means its synchronized notify methods
            // cannot run until wait() releases the lock, so a fast reply is not missed.
            synchronized (callback) {
                discoModule.getItems(JID.jidInstance(roomJid), callback);
                // Waits at most 3000 ms; if no reply arrives by then, the method returns false.
                callback.wait(3000);
            }
        } catch (Exception e) {
            log.warn("room:{} exists check failure", roomJid, e);
        }
        return result[0];
    }

    @Override
    public String getJID() {
        // A Room's own JID takes precedence; without a Room the stored bare JID is used, and null
        // comes back when neither is known.
        if (room == null) {
            return roomJid == null ? null : roomJid.toString();
        }
        if (room.getRoomJid() == null) {
            return null;
        }
        return room.getRoomJid().toString();
    }

    @Override
    public void invite(String jid, String reason) {
        try {
            // Sends the invitation through the stored Room, so it relies on join() or the Room
            // constructor having set it.
            mucModule.invite(room, JID.jidInstance(jid), reason);
        } catch (JaxmppException e) {
            log.error("invite error", e);
        }
    }

    @Override
    public boolean join(String nickname) {
        try {
            // Replaces the stored Room with the one returned by the module, which also makes the
            // room filters in the event handlers start matching it.
            room = mucModule.join(this.roomJid.getLocalpart(), this.roomJid.getDomain(), nickname);
            // Polls up to 30 times at 100 ms, so it waits about 3 seconds for the joined state
            // before giving up.
            for (int i = 0; i < 30 && room.getState() != State.joined; i++) {
                Thread.sleep(100);
            }
            // On timeout the new Room stays assigned but the method reports false; any exception,
            // including a null roomJid, is logged and also gives false.
            if (room.getState() == State.joined) {
                return true;
            }
        } catch (Exception e) {
            log.error("room {} create fail", this.roomJid, e);
        }
        return false;
    }

    @Override
    public void leave() {
        try {
            mucModule.leave(room);
            log.debug("leave room {}", room.getRoomJid());
            // Both removals sit after the leave call inside the try, so if leave throws they are
            // skipped and the listeners stay registered on the bus.
            eventBus.remove(this);
            eventBus.remove(messageReceivedHandler);
        } catch (JaxmppException e) {
            log.error("leave room error", e);
        }
    }

    @Override
    public List<String> listMember() {
        // The loop only logs each occupant's jid attribute; the returned list is built from the
        // keys of the room's presence map, not from those JIDs.
        Map<String, Occupant> presences = room.getPresences();
        for (Occupant occupant : presences.values()) {
            try {
                Element elmX = occupant.getPresence().getChildrenNS("x", USER_XMLNS);
                String jid = elmX.getFirstChild().getAttribute("jid");
                log.debug(jid);
            } catch (XMLException e) {
                log.error("get member list error", e);
            }
        }
        return new ArrayList<String>(presences.keySet());
    }

    @Override
    public void onEvent(Event<? extends EventHandler> e) {
        if (e instanceof OccupantComesEvent) {
            onOccupantComes((OccupantComesEvent) e);
        }
        if (e instanceof OccupantLeavedEvent) {
            onOccupantLeaved((OccupantLeavedEvent) e);
        }
        if (e instanceof YouJoinedEvent) {
            onYoujoined((YouJoinedEvent) e);
        }
    }

    public void onOccupantComes(OccupantComesEvent e) {
        if (!e.getRoom().equals(room)) {
            // not my room
            return;
        }
        String nickname = e.getNickname();
        String jid = this.getOccupantJid(e.getPresence());
        for (MucMessageReceiver receiver : receivers) {
            receiver.onOccpantComes(this, jid, nickname);
        }

    }

    /**
     * The occupant's JID is read reflectively from the event's private presence field. If that
     * read fails, receivers still get the event with a null JID.
     */
    public void onOccupantLeaved(OccupantLeavedEvent e) {
        if (!e.getRoom().equals(room)) {
            // not my room
            return;
        }
        Occupant occupant = e.getOccupant();
        String jid = null;
        try {
            // 通过反射获取presence
            Field presenceField = e.getClass().getDeclaredField("presence");
            presenceField.setAccessible(true);
            Presence presence = (Presence) presenceField.get(e);
            jid = getOccupantJid(presence);
        } catch (Exception ex) {
            log.error("get presence from OccupantLeavedEvent error", ex);
        }
        for (MucMessageReceiver receiver : receivers) {
            try {
                // getNickname can throw per call; a failure skips only this receiver and the loop
                // continues with the rest.
                receiver.onOccpantLeaved(this, jid, occupant.getNickname());
            } catch (XMLException e1) {
                log.error("get nickname ", e1);
            }
        }
    }

    /**
     * Reports this client's own join to receivers as an occupant arrival, using the session's bare
     * JID.
     */
    public void onYoujoined(YouJoinedEvent e) {
        if (!e.getRoom().equals(room)) {
            // not my room
            return;
        }
        String jid = e.getSessionObject().getUserBareJid().toString();

        // Stays empty if the reflective read of the event's nickname field fails.
        String nickname = "";
        try {
            Field presenceField = e.getClass().getDeclaredField("nickname");
            presenceField.setAccessible(true);
            nickname = (String) presenceField.get(e);
        } catch (Exception e1) {
            log.error("onYouJoined get jid error", e1);
        }
        for (MucMessageReceiver receiver : receivers) {
            receiver.onOccpantComes(this, jid, nickname);
        }
    }

    @Override
    public void removeReceiver(MucMessageReceiver receiver) {
        this.receivers.remove(receiver);
    }

    @Override
    public void sendMessage(String message) {
        try {
            room.sendMessage(message);
        } catch (JaxmppException e) {
            log.error("message send error", e);
        }
    }

    @Override
    public void sendMessage(String subject, Map<String, String> extensions) {
        // Always throws; only the single-argument sendMessage is supported here.
        throw new UnsupportedOperationException("bad call, try sendMessage(String)");
    }

    /**
     * 房间收到消息，渠道监听的handler
     * 
     */
    class MessageReceivedHandler implements MucMessageReceivedHandler {

        /**
         * Messages for other rooms are dropped; a message that cannot be converted is logged and
         * not delivered to any receiver.
         */
        @Override
        public void onMucMessageReceived(SessionObject sessionObject, tigase.jaxmpp.core.client.xmpp.stanzas.Message stanza,
                Room room, String nickname, Date timestamp) {
            if (!room.equals(JaxmppRoom.this.room)) {
                // not my room
                return;
            }
            try {
                com.zalritix.msg.xmpp.Message msg = Util.convertToMessage(stanza);
                for (MucMessageReceiver receiver : receivers) {
                    receiver.onMucMessageReceived(JaxmppRoom.this, msg, nickname, timestamp);
                }
            } catch (XMLException e) {
                log.error("message error", e);
            }

        }

    }

}
