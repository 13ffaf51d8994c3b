// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): an XMPP client session: configuration, modules, events, login and logout.
package tigase.jaxmpp.j2se;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.XmppModulesManager;
import tigase.jaxmpp.core.client.connector.ConnectorWrapper;
import tigase.jaxmpp.core.client.eventbus.DefaultEventBus;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.DefaultXMPPStream;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceStore;
import tigase.jaxmpp.core.client.xmpp.stream.XmppStreamsManager;
import tigase.jaxmpp.j2se.connectors.socket.SocketConnector;

public class Jaxmpp {
    private static final String LOGIN_TIMEOUT_KEY = "LOGIN_TIMEOUT_KEY";
    private static final String AUTHORIZED_KEY = "jaxmpp#authorized";
    private static final String EXCEPTION_KEY = "jaxmpp#ThrowedException";

    private final SessionObject sessionObject = new SessionObject();
    private final DefaultEventBus eventBus = new DefaultEventBus();
    private final Context context = new Context(sessionObject, eventBus);
    private final XmppModulesManager modulesManager = new XmppModulesManager(context);
    private final ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration();
    private final ConnectorWrapper connector = new ConnectorWrapper();

    public Jaxmpp() {
        sessionObject.setProperty(XmppStreamsManager.DEFAULT_XMPP_STREAM_KEY, new DefaultXMPPStream(connector));
        context.getStreamsManager().setContext(context);
    }

    public Context getContext() {
        return context;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public XmppModulesManager getModulesManager() {
        return modulesManager;
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }

    public Connector getConnector() {
        return connector;
    }

    public <T extends XmppModule> T getModule(Class<T> type) {
        return modulesManager.getModule(type);
    }

    public void set(PresenceStore presenceStore) {
        PresenceModule.setPresenceStore(sessionObject, presenceStore);
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    /**
     * Connects to the configured server and logs in as the configured user; returns once logged
     * in, throws when that fails.
     */
    public void login() throws JaxmppException {
        ConnectionConfiguration c = connectionConfiguration;
        if (c.getServer() == null || c.getUserJID() == null) {
            throw new JaxmppException("server and user must be set");
        }
        Long timeout = sessionObject.getProperty(LOGIN_TIMEOUT_KEY);
        SocketConnector socketConnector = new SocketConnector(context, modulesManager);
        connector.setConnector(socketConnector);
        try {
            String bound = socketConnector.start(host(c.getServer()), c.getPort(), c.getUserJID(),
                    c.getUserPassword(), c.getResource(), timeout == null ? 30000 : timeout.intValue());
            sessionObject.setProperty(SessionObject.USER_BARE_JID,
                    BareJID.bareJIDInstance(bound != null ? bound : c.getUserJID()));
            sessionObject.setProperty(AUTHORIZED_KEY, true);
        } catch (JaxmppException e) {
            sessionObject.setProperty(AUTHORIZED_KEY, false);
            sessionObject.setProperty(EXCEPTION_KEY, e);
            throw e;
        }
    }

    /**
     * Closes the link; the disconnected event follows.
     */
    public void disconnect(boolean sync) throws JaxmppException {
        // The sync flag is ignored and no closing stream tag is sent, the socket is just closed;
        // jaxmpp ends the XMPP stream first and waits for the end when sync is true.
        Connector c = connector.getConnector();
        if (c instanceof SocketConnector) {
            ((SocketConnector) c).stop();
        }
    }

    /**
     * The host part of a server given as an address ("http://host:port/" gives "host").
     */
    private static String host(String server) {
        String s = server;
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int end = s.length();
        for (char ch : new char[]{'/', ':'}) {
            int i = s.indexOf(ch);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return s.substring(0, end);
    }
}
