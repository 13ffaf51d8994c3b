// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a request or its answer (iq stanza).
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.xml.Element;

public class IQ extends Stanza {

    IQ(Element src) {
        super(src);
    }

    private IQ() {
        super("iq");
    }

    public static IQ create() {
        return new IQ();
    }
}
