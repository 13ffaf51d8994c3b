/*
 * Adapts a Tigase Jaxmpp client to AbstractXmppConnection. The constructor sets the server, SASL,
 * TLS and a login timeout. It swaps the session's default stream for an AsyncXMPPStream so writes
 * are queued, registers the message, MUC, presence and capabilities modules, and builds helper
 * managers that hook into this connection. login must succeed before getMucRoom is useful, because
 * mucService stays null until login derives it from the user's domain. The send methods convert
 * through Util and log JaxmppException instead of throwing it. disconnect returns at once while a
 * separate thread does the work.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ConflictHandler;
import com.zalritix.msg.xmpp.DisconnectedHandler;
import com.zalritix.msg.xmpp.FileTransferRequest;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.MucInvitation;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.msg.xmpp.VCardManager;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.XmppModulesManager;
import tigase.jaxmpp.core.client.eventbus.DefaultEventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.DefaultXMPPStream;
import tigase.jaxmpp.core.client.xmpp.modules.capabilities.CapabilitiesModule;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.disco.DiscoveryModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceStore;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.j2se.ConnectionConfiguration;
import tigase.jaxmpp.j2se.J2SEPresenceStore;
import tigase.jaxmpp.j2se.Jaxmpp;
import tigase.jaxmpp.j2se.filetransfer.FileTransferManager;

public class JaxmppConnection extends AbstractXmppConnection {

    private static final Logger log = LoggerFactory.getLogger(JaxmppConnection.class);

    private Jaxmpp jaxmpp;
    private FileTransferManager fileTransferManager;
    private String mucService;
    private String domain;
    private final ConflictManager conflictManager;
    private final JaxmppVCardManager vCardManager;
    private final PingManager pingManager;

    public JaxmppConnection(String host, int port) {
        jaxmpp = new Jaxmpp();
        Context context = jaxmpp.getContext();
        // The stream is wrapped only if the session already holds one under this key; otherwise
        // the default write path is kept.
        Object xmppStream = context.getSessionObject().getProperty("DEFAULT_XMPP_STREAM_KEY");
        if (xmppStream != null) {
            AsyncXMPPStream asyncStream = new AsyncXMPPStream((DefaultXMPPStream) xmppStream);
            context.getSessionObject().setProperty("DEFAULT_XMPP_STREAM_KEY", asyncStream);
        }
        jaxmpp.getContext().getStreamsManager().setContext(jaxmpp.getContext());
        SessionObject sessionObject = jaxmpp.getSessionObject();
        // Asks the library to give outgoing stanzas an id automatically, so callers of send need
        // not set one.
        sessionObject.setUserProperty("AUTOADD_STANZA_ID_KEY", true);
        // Login timeout in milliseconds: 10 * 1000 = 10000, i.e. ten seconds.
        sessionObject.setProperty("LOGIN_TIMEOUT_KEY", 10 * 1000l);
        ConnectionConfiguration config = jaxmpp.getConnectionConfiguration();
        config.setServer(host);
        config.setPort(port);
        config.setUseSASL(true);
        config.setDisableTLS(false);
        log.debug("xmpp connection init");
        DefaultEventBus eventBus = (DefaultEventBus) jaxmpp.getEventBus();
        // Exception throwing is switched off on the event bus, so a failing handler does not
        // propagate its exception through event dispatch.
        eventBus.setThrowingExceptionOn(false);
        XmppModulesManager modulesManager = jaxmpp.getModulesManager();
        modulesManager.register(new MessageModule());
        modulesManager.register(new MucModule());
        // Reuses a presence store already on the session, or installs a J2SEPresenceStore. The
        // store is handed to jaxmpp before PresenceModule is registered.
        PresenceStore presenceStore = PresenceModule.getPresenceStore(jaxmpp.getSessionObject());
        if (presenceStore == null) {
            presenceStore = new J2SEPresenceStore();
            PresenceModule.setPresenceStore(jaxmpp.getSessionObject(), presenceStore);
        }
        jaxmpp.set(presenceStore);
        jaxmpp.getModulesManager().register(new PresenceModule());
        jaxmpp.getModulesManager().register(new CapabilitiesModule());
        // These managers are not kept in fields; only conflictManager, vCardManager, pingManager
        // and fileTransferManager are used later.
        new ChatManager(this);
        new MucManager(this);
        new DisconnectedManager(this);
        // pingManager is built here but only started in login after a successful sign-in.
        this.pingManager = new PingManager(jaxmpp);
        this.conflictManager = new ConflictManager(this);
        this.vCardManager = new JaxmppVCardManager(jaxmpp);
        this.fileTransferManager = new FileTransferManager(jaxmpp.getContext());

    }

    @Override
    public void disconnect() {
        // The disconnect(true) call runs on a thread named "shutdown", so disconnect returns
        // before the session is closed, and failures only reach the log.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    jaxmpp.disconnect(true);
                    //clear thread status
                    Thread.interrupted();
                } catch (JaxmppException e) {
                    log.error("disconnect exception", e);
                }
            }
        }, "shutdown");
        t.start();
    }

    /**
     * These overrides only call super. Redeclaring the protected fire methods in this package lets
     * the package's manager classes call them, which the inherited protected access from another
     * package would not allow.
     */
    @Override
    protected void fireFileTransferReceived(FileTransferRequest r) {
        super.fireFileTransferReceived(r);
    }

    @Override
    protected void fireFileTransferRejected() {
        super.fireFileTransferRejected();
    }

    @Override
    protected void fireInvitationDecline(String reason, String room) {
        super.fireInvitationDecline(reason, room);
    }

    @Override
    protected void fireInvitationReceived(MucInvitation invitation) {
        super.fireInvitationReceived(invitation);
    }

    @Override
    protected void fireMessageReceived(Message m) {
        super.fireMessageReceived(m);
    }

    /**
     * Exposes the inherited conflictHandler field to classes in this package, such as
     * ConflictManager.
     */
    protected ConflictHandler getConflictHanlder() {
        return conflictHandler;
    }

    protected DisconnectedHandler getDisconnectedHandler() {
        return disconnectedHandler;
    }

    public Jaxmpp getJaxmpp() {
        return jaxmpp;
    }

    @Override
    public MucRoom getMucRoom(String roomName) {
        // mucService is "muc." plus the login domain, e.g. "muc.example.org"; before login it is
        // null.
        BareJID room = Util.toRoomJid(roomName, this.mucService);
        return new JaxmppRoom(jaxmpp, room);
    }

    @Override
    public VCardManager getvCardManager() {
        return vCardManager;
    }

    @Override
    public boolean isConnected() {
        return jaxmpp.isConnected();
    }

    @Override
    public boolean login(String userName, String password, String resource) {
        try {
            // When already connected, the new user name, password and resource are ignored and
            // true is returned.
            if (jaxmpp.isConnected()) {
                log.info("already connected");
                return true;
            }
            //clear thread status
            Thread.interrupted();
            ConnectionConfiguration config = jaxmpp.getConnectionConfiguration();
            config.setUserJID(userName);
            config.setUserPassword(password);
            config.setResource(resource);
            SessionObject sessionObject = jaxmpp.getSessionObject();
            // Clears any exception stored from an earlier attempt before logging in again.
            sessionObject.setProperty("jaxmpp#ThrowedException", null);
            jaxmpp.login();
            // Runs only after jaxmpp.login() returns without throwing. Initial presence goes out
            // first, then the conflict state is reset and pinging starts. If any of these steps
            // throws a JaxmppException, the method returns false even though the login itself went
            // through.
            jaxmpp.getModule(PresenceModule.class).sendInitialPresence();
            conflictManager.clearConflict();
            pingManager.start();
            domain = sessionObject.getUserBareJid().getDomain();
            mucService = "muc." + domain;
            log.info("login in tigase-server");
            return true;
        } catch (JaxmppException e) {
            log.error("xmpp login failure", e);
            return false;
        }
    }

    @Override
    public boolean roomExist(String room) {
        DiscoveryModule discoModule = jaxmpp.getModule(DiscoveryModule.class);
        // The room string is parsed as a JID as given, unlike getMucRoom, which adds mucService.
        final JID roomJid = JID.jidInstance(room);
        boolean exist = false;
        // A one-element array lets the anonymous callback record the answer, since captured locals
        // must be effectively final.
        final boolean[] result = {exist};
        // Each callback method is synchronized on the callback and calls notifyAll, waking the
        // thread waiting below.
        DiscoveryModule.DiscoInfoAsyncCallback callback = new DiscoveryModule.DiscoInfoAsyncCallback(null) {

            @Override
            synchronized public void onError(Stanza stanza, XMPPException.ErrorCondition error) throws
                    JaxmppException {
                log.debug("room {} find error", roomJid);
                notifyAll();
            }

            @Override
            protected synchronized void onInfoReceived(String node, Collection<DiscoveryModule.Identity> identities,
                                                       Collection<String> features) throws XMPPException {
                log.debug("received room {} info", roomJid);
                // Only a disco#info reply counts as the room existing; error and timeout leave
                // result[0] false.
                result[0] = true;
                notifyAll();
            }

            @Override
            synchronized public void onTimeout() throws JaxmppException {
                log.debug("room {} find timeout", roomJid);
                notifyAll();
            }
        };
        try {
            // The monitor is taken before getInfo, so a reply cannot call notifyAll before wait
            // starts. The callback's synchronized methods block until wait releases the lock.
            synchronized (callback) {
                discoModule.getInfo(roomJid, callback);
                // Waits at most 3000 ms. With no reply in that time, or on an interrupt, false is
                // returned.
                callback.wait(3000);
            }
        } catch (JaxmppException e) {
            log.info("error on find room", e);
        } catch (InterruptedException e) {
            log.warn("interrupted");
        }
        return result[0];
    }

    @Override
    public void send(Message msg) {
        try {
            tigase.jaxmpp.core.client.xmpp.stanzas.Message[] ms = Util.convertToStanza(msg);
            MessageModule messageModule = jaxmpp.getModule(MessageModule.class);
            // A null conversion result sends nothing. Stanzas are written in array order, and a
            // failure on one skips the rest, because the catch is outside the loop.
            if (ms != null) {
                for (tigase.jaxmpp.core.client.xmpp.stanzas.Message m : ms) {
                    messageModule.writeMessage(m);
                }
            }
        } catch (JaxmppException e) {
            log.error("send failure", e);
        }
    }

    @Override
    public void send(String to, File file) {
        try {
            // Hands the file to FileTransferManager. A JaxmppException is logged, not returned to
            // the caller.
            fileTransferManager.sendFile(JID.jidInstance(to), file);
        } catch (JaxmppException e) {
            log.error("send failure", e);
        }

    }

    @Override
    public void send(String to, String subject, String msg) {
        try {
            MessageModule messageModule = jaxmpp.getModule(MessageModule.class);
            // Sends a plain message through MessageModule. Use the Map overload below when
            // extensions are needed.
            messageModule.sendMessage(JID.jidInstance(to), subject, msg);
        } catch (JaxmppException e) {
            log.error("send failure", e);
        }
    }

    @Override
    public void send(String to, String subject, String body, Map<String, String> ext) {
        try {
            // Util builds the stanza with the extension map, and it is written as is through
            // MessageModule.
            tigase.jaxmpp.core.client.xmpp.stanzas.Message msg = Util.convertToMessage(to, subject, body, ext);
            jaxmpp.getModule(MessageModule.class).writeMessage(msg);
        } catch (JaxmppException e) {
            log.error("send failure", e);
        }

    }

    @Override
    public void setHeartBeatInterval(int interval) {
        log.debug("heartbeat interval reset to {} second", interval);
        // Every call logs the requested interval and then throws, so callers must not rely on
        // changing the heartbeat.
        throw new UnsupportedOperationException("not support yet");
    }

}
