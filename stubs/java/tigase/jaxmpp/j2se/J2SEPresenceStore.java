// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the presence store kept in memory.
package tigase.jaxmpp.j2se;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceStore;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class J2SEPresenceStore extends PresenceStore {
    /**
     * Only the latest presence per bare JID; jaxmpp keeps each resource and picks the best by
     * priority.
     */
    private final Map<BareJID, Presence> presences = new ConcurrentHashMap<BareJID, Presence>();

    @Override
    public void update(Presence presence) {
        if (presence.getFrom() == null) {
            return;
        }
        if (presence.getType() == StanzaType.unavailable) {
            presences.remove(presence.getFrom().getBareJid());
        } else {
            presences.put(presence.getFrom().getBareJid(), presence);
        }
    }

    @Override
    public Presence getBestPresence(BareJID jid) {
        return presences.get(jid);
    }

    @Override
    public void clear() {
        presences.clear();
    }
}
