package com.zalritix.msg.xmpp;

import java.util.Date;

/**
 * Hears a room's messages and its members coming and leaving.
 */
public interface MucMessageReceiver {
    void onOccpantComes(MucRoom room, String jid, String nickname);

    void onOccpantLeaved(MucRoom room, String jid, String nickname);

    void onMucMessageReceived(MucRoom room, Message msg, String nickname, Date timestamp);
}
