package com.zalritix.msg.xmpp;

import com.zalritix.msg.xmpp.jaxmpp.JaxmppConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the handlers of a connection and hands incoming events to them; the protocol work is the
 * subclass's.
 */
public abstract class AbstractXmppConnection implements XmppConnection {

    private static final Logger log = LoggerFactory.getLogger(AbstractXmppConnection.class);

    protected XmppMessageReceiver messageReceiver;
    protected ConflictHandler conflictHandler;
    protected DisconnectedHandler disconnectedHandler;

    /**
     * A new, not yet logged-in connection to the XMPP server at host:port.
     */
    public static XmppConnection getConnection(String host, int port) {
        return new JaxmppConnection(host, port);
    }

    @Override
    public void addMessageReceiver(XmppMessageReceiver receiver) {
        this.messageReceiver = receiver;
    }

    @Override
    public void setConflictHandler(ConflictHandler handler) {
        this.conflictHandler = handler;
    }

    @Override
    public void setDisconnectedHandler(DisconnectedHandler handler) {
        this.disconnectedHandler = handler;
    }

    protected void fireMessageReceived(Message m) {
        XmppMessageReceiver receiver = messageReceiver;
        if (receiver != null) {
            receiver.onMessageReceived(m);
        }
    }

    /**
     * No receiver takes files: an offered transfer is only logged.
     */
    protected void fireFileTransferReceived(FileTransferRequest r) {
        log.info("file transfer offered, not taken");
    }

    protected void fireFileTransferRejected() {
        log.info("file transfer rejected");
    }

    /**
     * No receiver takes room invitations: they are only logged.
     */
    protected void fireInvitationReceived(MucInvitation invitation) {
        log.info("room invitation received: {}", invitation.getReason());
    }

    protected void fireInvitationDecline(String reason, String room) {
        log.info("room {} invitation declined: {}", room, reason);
    }
}
