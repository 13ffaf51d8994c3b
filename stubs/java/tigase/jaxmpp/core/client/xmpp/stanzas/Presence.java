// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a presence stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.xml.Element;

public class Presence extends Stanza {

    Presence(Element src) {
        super(src);
    }

    private Presence() {
        super("presence");
    }

    public static Presence create() {
        return new Presence();
    }
}
