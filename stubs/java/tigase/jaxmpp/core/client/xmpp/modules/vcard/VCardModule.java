// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): reads the vCard of an address.
package tigase.jaxmpp.core.client.xmpp.modules.vcard;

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

public class VCardModule extends XmppModule {

    /**
     * Reads the answer into a VCard; an answer without one counts as an error.
     */
    public abstract static class VCardAsyncCallback implements AsyncCallback {

        protected abstract void onVCardReceived(VCard vcard) throws XMPPException;

        @Override
        public void onSuccess(Stanza responseStanza) throws JaxmppException {
            Element vcard = responseStanza.getChildrenNS("vCard", VCard.XMLNS);
            if (vcard == null) {
                onError(responseStanza, XMPPException.ErrorCondition.item_not_found);
            } else {
                onVCardReceived(VCard.fromElement(vcard));
            }
        }
    }

    public void retrieveVCard(JID jid, VCardAsyncCallback callback) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setTo(jid);
        iq.setType(StanzaType.get);
        iq.addChild(ElementFactory.create("vCard", null, VCard.XMLNS));
        context.getWriter().write(iq, callback);
    }

    @Override
    protected boolean process(Element element) {
        return false;
    }
}
