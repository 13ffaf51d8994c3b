// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a member of a room, known by its last presence.
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class Occupant {
    private Presence presence;

    Occupant(Presence presence) {
        this.presence = presence;
    }

    void setPresence(Presence presence) {
        this.presence = presence;
    }

    public Presence getPresence() {
        return presence;
    }

    /**
     * The resource of the presence's sender: the nickname in the room.
     */
    public String getNickname() throws XMLException {
        return presence.getFrom() == null ? null : presence.getFrom().getResource();
    }
}
