// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a room this session joined: its members and its messages.
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class Room {

    public enum State {
        not_joined, requested, joined
    }

    private final BareJID roomJid;
    private final String nickname;
    private final MucModule module;
    private final Map<String, Occupant> presences = new ConcurrentHashMap<String, Occupant>();
    private volatile State state = State.not_joined;

    Room(MucModule module, BareJID roomJid, String nickname) {
        this.module = module;
        this.roomJid = roomJid;
        this.nickname = nickname;
    }

    public BareJID getRoomJid() {
        return roomJid;
    }

    public String getNickname() {
        return nickname;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }

    /**
     * The members by nickname.
     */
    public Map<String, Occupant> getPresences() {
        return presences;
    }

    public void sendMessage(String body) throws JaxmppException {
        Message m = Message.create();
        m.setTo(JID.jidInstance(roomJid));
        m.setType(StanzaType.groupchat);
        m.setBody(body);
        module.writeElement(m);
    }
}
