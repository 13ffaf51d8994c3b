// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): writes to the stream stored in the session under
// DEFAULT_XMPP_STREAM_KEY.
package tigase.jaxmpp.core.client.xmpp.stream;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.DefaultXMPPStream;

public class XmppStreamsManager {
    public static final String DEFAULT_XMPP_STREAM_KEY = "DEFAULT_XMPP_STREAM_KEY";

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void write(Element element) throws JaxmppException {
        DefaultXMPPStream stream = context == null ? null
                : (DefaultXMPPStream) context.getSessionObject().getProperty(DEFAULT_XMPP_STREAM_KEY);
        if (stream == null) {
            throw new JaxmppException("no stream");
        }
        stream.write(element);
    }
}
