// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the stream a session writes its elements to.
package tigase.jaxmpp.core.client.xmpp;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public class DefaultXMPPStream {
    private Connector connector;

    public DefaultXMPPStream() {
    }

    public DefaultXMPPStream(Connector connector) {
        this.connector = connector;
    }

    public void write(Element element) throws JaxmppException {
        if (connector == null) {
            throw new JaxmppException("stream has no connector");
        }
        connector.send(element);
    }
}
