// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): what an event is delivered to.
package tigase.jaxmpp.core.client.eventbus;

public interface EventHandler {
}
