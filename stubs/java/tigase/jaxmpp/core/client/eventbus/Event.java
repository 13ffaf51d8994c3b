// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): something that happened in a session, delivered to its handlers.
package tigase.jaxmpp.core.client.eventbus;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public abstract class Event<H extends EventHandler> {
    private final SessionObject sessionObject;

    protected Event(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    protected abstract void dispatch(H handler) throws JaxmppException;

    void deliver(EventHandler handler) throws JaxmppException {
        if (handler instanceof EventListener) {
            ((EventListener) handler).onEvent(this);
        } else {
            dispatch((H) handler);
        }
    }
}
