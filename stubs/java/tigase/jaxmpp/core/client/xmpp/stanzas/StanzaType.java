// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the type attribute of a stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

public enum StanzaType {
    get, set, result, error, chat, groupchat, normal, headline, unavailable
}
