package com.zalritix.msg.xmpp;

import java.io.File;
import java.util.Map;

/**
 * One XMPP session: login, sending, rooms and vCards, with the handlers that hear of incoming
 * messages, of a conflicting login and of a dropped connection.
 */
public interface XmppConnection {

    boolean login(String userName, String password, String resource);

    boolean isConnected();

    void disconnect();

    /**
     * The one receiver of incoming messages; null detaches the current one.
     */
    void addMessageReceiver(XmppMessageReceiver receiver);

    void setConflictHandler(ConflictHandler handler);

    void setDisconnectedHandler(DisconnectedHandler handler);

    void send(Message msg);

    void send(String to, File file);

    void send(String to, String subject, String msg);

    void send(String to, String subject, String body, Map<String, String> ext);

    VCardManager getvCardManager();

    MucRoom getMucRoom(String roomName);

    boolean roomExist(String room);

    void setHeartBeatInterval(int interval);
}
