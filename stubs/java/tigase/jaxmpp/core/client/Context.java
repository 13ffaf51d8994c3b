// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): what the parts of one session share: session state, events, writer.
package tigase.jaxmpp.core.client;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.core.client.xmpp.stream.XmppStreamsManager;

/**
 * In jaxmpp, Context is an interface and has no deliverResponse. This stub is a class that keeps
 * its own table of pending requests, answers each from deliverResponse, and calls onTimeout when
 * RESPONSE_TIMEOUT passes with no answer.
 */
public class Context {
    /** How long a request waits for its answer before onTimeout. */
    public static final long RESPONSE_TIMEOUT = 30 * 1000;

    private static final Timer TIMER = new Timer("jaxmpp-timeouts", true);
    private static final AtomicLong IDS = new AtomicLong();

    private final SessionObject sessionObject;
    private final EventBus eventBus;
    private final XmppStreamsManager streamsManager = new XmppStreamsManager();
    private final Map<String, AsyncCallback> pending = new ConcurrentHashMap<String, AsyncCallback>();

    private final PacketWriter writer = new PacketWriter() {
        @Override
        public void write(Element element) throws JaxmppException {
            streamsManager.write(element);
        }

        @Override
        public void write(Element element, final AsyncCallback callback) throws JaxmppException {
            String id = element.getAttribute("id");
            if (id == null) {
                id = "r" + IDS.incrementAndGet();
                element.setAttribute("id", id);
            }
            final String key = id;
            pending.put(key, callback);
            TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    AsyncCallback c = pending.remove(key);
                    if (c != null) {
                        try {
                            c.onTimeout();
                        } catch (JaxmppException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, RESPONSE_TIMEOUT);
            streamsManager.write(element);
        }
    };

    public Context(SessionObject sessionObject, EventBus eventBus) {
        this.sessionObject = sessionObject;
        this.eventBus = eventBus;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public PacketWriter getWriter() {
        return writer;
    }

    public XmppStreamsManager getStreamsManager() {
        return streamsManager;
    }

    /**
     * Hands an answer (iq result or error) to the request of its id; false if it answers none.
     */
    public boolean deliverResponse(Stanza stanza) throws JaxmppException {
        String id = stanza.getId();
        if (id == null || !"iq".equals(stanza.getName())) {
            return false;
        }
        StanzaType type = stanza.getType();
        if (type != StanzaType.result && type != StanzaType.error) {
            return false;
        }
        AsyncCallback callback = pending.remove(id);
        if (callback == null) {
            return false;
        }
        if (type == StanzaType.result) {
            callback.onSuccess(stanza);
        } else {
            Element error = stanza.getFirstChild("error");
            Element condition = error == null ? null : error.getFirstChild();
            callback.onError(stanza, XMPPException.ErrorCondition.byElementName(
                    condition == null ? "" : condition.getName()));
        }
        return true;
    }
}
