// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the TCP link to the server. Each element travels as one line of
// XML; the login is an auth element answered by success or failure.
package tigase.jaxmpp.j2se.connectors.socket;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModulesManager;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class SocketConnector implements Connector {
    private final Context context;
    private final XmppModulesManager modulesManager;
    private Socket socket;
    private Writer writer;
    private volatile boolean connected;

    public SocketConnector(Context context, XmppModulesManager modulesManager) {
        this.context = context;
        this.modulesManager = modulesManager;
    }

    /**
     * Connects and logs in; returns the full address the server bound, or throws when the server
     * cannot be reached or refuses the account.
     */
    public String start(String host, int port, String user, String password, String resource, int timeoutMs)
            throws JaxmppException {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            socket.setSoTimeout(timeoutMs);
            writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // No stream header, STARTTLS, feature negotiation or resource binding by iq, which RFC
            // 6120 requires and jaxmpp performs; the resource rides as an attribute of auth
            // instead.
            Element auth = ElementFactory.create("auth", plain(user, password), "urn:ietf:params:xml:ns:xmpp-sasl");
            auth.setAttribute("mechanism", "PLAIN");
            if (resource != null) {
                auth.setAttribute("resource", resource);
            }
            writeLine(auth);
            String line = reader.readLine();
            Element answer = line == null ? null : ElementFactory.parse(line);
            if (answer == null || !"success".equals(answer.getName())) {
                close();
                throw new JaxmppException("not-authorized");
            }
            socket.setSoTimeout(0);
            connected = true;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(reader);
                }
            }, "jaxmpp-reader");
            t.setDaemon(true);
            t.start();
            // The bound address comes from a jid attribute on success, whereas XMPP returns it in
            // the result of the resource bind iq.
            return answer.getAttribute("jid");
        } catch (IOException e) {
            close();
            throw new JaxmppException(e);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void send(Element element) throws JaxmppException {
        if (!connected) {
            throw new JaxmppException("not connected");
        }
        try {
            writeLine(element);
        } catch (IOException e) {
            throw new JaxmppException(e);
        }
    }

    public void stop() {
        close();
    }

    private synchronized void writeLine(Element element) throws IOException {
        writer.write(element.getAsString());
        writer.write("\n");
        writer.flush();
    }

    private void read(BufferedReader reader) {
        SessionObject so = context.getSessionObject();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Element element = ElementFactory.parse(line);
                if ("stream:error".equals(element.getName())) {
                    Element condition = element.getFirstChild();
                    context.getEventBus().fire(new StreamErrorHandler.StreamErrorEvent(so,
                            condition == null ? "undefined-condition" : condition.getName()));
                    break;
                }
                Stanza stanza = Stanza.create(element);
                try {
                    if (stanza != null && (context.deliverResponse(stanza) || modulesManager.process(stanza))) {
                        continue;
                    }
                    if (stanza != null && "iq".equals(stanza.getName())
                            && (stanza.getType() == StanzaType.get || stanza.getType() == StanzaType.set)) {
                        send(errorAnswer(stanza));
                    }
                } catch (JaxmppException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // the link is gone
        }
        boolean wasConnected = connected;
        close();
        if (wasConnected) {
            context.getEventBus().fire(new DisconnectedHandler.DisconnectedEvent(so));
        }
    }

    private static Element errorAnswer(Stanza request) {
        Element iq = ElementFactory.create("iq");
        iq.setAttribute("type", "error");
        iq.setAttribute("id", request.getId());
        if (request.getFrom() != null) {
            iq.setAttribute("to", request.getFrom().toString());
        }
        Element error = iq.addChild(ElementFactory.create("error"));
        error.setAttribute("type", "cancel");
        error.addChild(ElementFactory.create("feature-not-implemented", null, "urn:ietf:params:xml:ns:xmpp-stanzas"));
        return iq;
    }

    private static String plain(String user, String password) {
        String s = "\0" + user + "\0" + (password == null ? "" : password);
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void close() {
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
