// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the link to the server, and the events it fires.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public interface Connector {

    boolean isConnected();

    void send(Element element) throws JaxmppException;

    interface DisconnectedHandler extends EventHandler {
        void onDisconnected(SessionObject sessionObject);

        class DisconnectedEvent extends Event<DisconnectedHandler> {
            public DisconnectedEvent(SessionObject sessionObject) {
                super(sessionObject);
            }

            @Override
            protected void dispatch(DisconnectedHandler handler) {
                handler.onDisconnected(getSessionObject());
            }
        }
    }

    /**
     * The server ended the stream with an error, e.g. "conflict" when the account logged in
     * elsewhere.
     */
    interface StreamErrorHandler extends EventHandler {
        void onStreamError(SessionObject sessionObject, String condition);

        class StreamErrorEvent extends Event<StreamErrorHandler> {
            private final String condition;

            public StreamErrorEvent(SessionObject sessionObject, String condition) {
                super(sessionObject);
                this.condition = condition;
            }

            @Override
            protected void dispatch(StreamErrorHandler handler) {
                handler.onStreamError(getSessionObject(), condition);
            }
        }
    }
}
