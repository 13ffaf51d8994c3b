// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the last presence of each contact.
package tigase.jaxmpp.core.client.xmpp.modules.presence;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public abstract class PresenceStore {

    public abstract void update(Presence presence);

    public abstract Presence getBestPresence(BareJID jid);

    public abstract void clear();
}
