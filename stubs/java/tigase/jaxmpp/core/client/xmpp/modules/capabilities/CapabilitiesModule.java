// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): entity capabilities; this stand-in advertises none, so it
// takes no element.
package tigase.jaxmpp.core.client.xmpp.modules.capabilities;

import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.xml.Element;

public class CapabilitiesModule extends XmppModule {

    @Override
    protected boolean process(Element element) {
        return false;
    }
}
