// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): hears every event of the types it was added for.
package tigase.jaxmpp.core.client.eventbus;

public interface EventListener extends EventHandler {
    void onEvent(Event<? extends EventHandler> event);
}
