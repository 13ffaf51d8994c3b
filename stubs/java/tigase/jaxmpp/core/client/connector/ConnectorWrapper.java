// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the session's connector slot, holding the connector in use.
package tigase.jaxmpp.core.client.connector;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public class ConnectorWrapper implements Connector {
    private Connector connector;

    public Connector getConnector() {
        return connector;
    }

    public void setConnector(Connector connector) {
        this.connector = connector;
    }

    @Override
    public boolean isConnected() {
        return connector != null && connector.isConnected();
    }

    @Override
    public void send(Element element) throws JaxmppException {
        if (connector == null) {
            throw new JaxmppException("not connected");
        }
        connector.send(element);
    }
}
