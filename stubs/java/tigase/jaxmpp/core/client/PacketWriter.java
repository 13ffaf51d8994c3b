// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): sends elements on the session.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public interface PacketWriter {
    void write(Element element) throws JaxmppException;

    /**
     * Sends a request; the callback gets the answer of the same id.
     */
    void write(Element element, AsyncCallback callback) throws JaxmppException;
}
