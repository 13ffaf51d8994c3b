/*
 * Contract for one multi-user room. Receivers are added and removed for its events, and existence
 * checks, joining, leaving, inviting, listing members and sending in both forms all go through it.
 */
package com.zalritix.msg.xmpp;

import java.util.List;
import java.util.Map;

/**
 * A multi-user room.
 */
public interface MucRoom {
    void addReceiver(MucMessageReceiver receiver);

    void removeReceiver(MucMessageReceiver receiver);

    boolean exists();

    String getJID();

    void invite(String jid, String reason);

    boolean join(String nickname);

    void leave();

    List<String> listMember();

    void sendMessage(String message);

    void sendMessage(String subject, Map<String, String> extensions);
}
