// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): this session's presence, and the store of the contacts'.
package tigase.jaxmpp.core.client.xmpp.modules.presence;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class PresenceModule extends XmppModule {
    private static final String PRESENCE_STORE_KEY = "PresenceModule#PRESENCE_STORE";

    public static PresenceStore getPresenceStore(SessionObject sessionObject) {
        return sessionObject.getProperty(PRESENCE_STORE_KEY);
    }

    public static void setPresenceStore(SessionObject sessionObject, PresenceStore presenceStore) {
        sessionObject.setProperty(PRESENCE_STORE_KEY, presenceStore);
    }

    /**
     * Tells the server this session is available.
     */
    public void sendInitialPresence() throws JaxmppException {
        write(Presence.create());
    }

    @Override
    protected boolean process(Element element) {
        if (!(element instanceof Presence)) {
            return false;
        }
        PresenceStore store = getPresenceStore(context.getSessionObject());
        if (store != null) {
            store.update((Presence) element);
        }
        return true;
    }
}
