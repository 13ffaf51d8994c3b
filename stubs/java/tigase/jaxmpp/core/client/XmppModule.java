// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a protocol part of the session: it handles the elements that are its own.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public abstract class XmppModule {
    protected Context context;

    void setContext(Context context) {
        this.context = context;
    }

    /**
     * True when the element was this module's.
     */
    protected abstract boolean process(Element element) throws JaxmppException;

    protected void write(Element element) throws JaxmppException {
        context.getWriter().write(element);
    }
}
