// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the state of one session: library properties and user properties.
package tigase.jaxmpp.core.client;

import java.util.concurrent.ConcurrentHashMap;

public class SessionObject {
    public static final String USER_BARE_JID = "jaxmpp#userBareJid";

    private static final Object NULL = new Object();
    private final ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> userProperties = new ConcurrentHashMap<String, Object>();

    /**
     * The property, or else the user property, of that key.
     */
    public <T> T getProperty(String key) {
        Object v = properties.get(key);
        if (v == null) {
            v = userProperties.get(key);
        }
        return v == null || v == NULL ? null : (T) v;
    }

    public SessionObject setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
        return this;
    }

    public SessionObject setUserProperty(String key, Object value) {
        if (value == null) {
            userProperties.remove(key);
        } else {
            userProperties.put(key, value);
        }
        return this;
    }

    public BareJID getUserBareJid() {
        return getProperty(USER_BARE_JID);
    }
}
