package com.zalritix.msg.xmpp;

/**
 * An invitation to a multi-user room.
 */
public interface MucInvitation {
    void decline(String reason);

    String getReason();

    MucRoom join(String nickName);
}
