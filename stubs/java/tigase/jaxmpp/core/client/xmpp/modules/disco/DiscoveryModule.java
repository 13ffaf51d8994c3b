// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): service discovery: what an address is (info) and what it holds
// (items).
package tigase.jaxmpp.core.client.xmpp.modules.disco;

import java.util.ArrayList;
import java.util.Collection;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class DiscoveryModule extends XmppModule {
    private static final String INFO_XMLNS = "http://jabber.org/protocol/disco#info";
    private static final String ITEMS_XMLNS = "http://jabber.org/protocol/disco#items";

    public static class Identity {
        private final String category;
        private final String type;
        private final String name;

        Identity(String category, String type, String name) {
            this.category = category;
            this.type = type;
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Reads an info answer into its identities and features.
     */
    public abstract static class DiscoInfoAsyncCallback implements AsyncCallback {
        private final String node;

        public DiscoInfoAsyncCallback(String node) {
            this.node = node;
        }

        protected abstract void onInfoReceived(String node, Collection<Identity> identities,
                                               Collection<String> features) throws XMPPException;

        @Override
        public void onSuccess(Stanza responseStanza) throws JaxmppException {
            Collection<Identity> identities = new ArrayList<Identity>();
            Collection<String> features = new ArrayList<String>();
            Element query = responseStanza.getChildrenNS("query", INFO_XMLNS);
            if (query != null) {
                for (Element i : query.getChildren("identity")) {
                    identities.add(new Identity(i.getAttribute("category"), i.getAttribute("type"),
                            i.getAttribute("name")));
                }
                for (Element f : query.getChildren("feature")) {
                    features.add(f.getAttribute("var"));
                }
            }
            onInfoReceived(node, identities, features);
        }
    }

    public void getInfo(JID jid, DiscoInfoAsyncCallback callback) throws JaxmppException {
        context.getWriter().write(request(jid, INFO_XMLNS), callback);
    }

    public void getItems(JID jid, AsyncCallback callback) throws JaxmppException {
        context.getWriter().write(request(jid, ITEMS_XMLNS), callback);
    }

    private static IQ request(JID jid, String xmlns) {
        IQ iq = IQ.create();
        iq.setTo(jid);
        iq.setType(StanzaType.get);
        iq.addChild(ElementFactory.create("query", null, xmlns));
        return iq;
    }

    /**
     * This stub never handles incoming queries, so disco#info or disco#items requests from others
     * get no answer, unlike jaxmpp, whose module replies to them with the client's identity and
     * features.
     */
    @Override
    protected boolean process(Element element) {
        return false;
    }
}
