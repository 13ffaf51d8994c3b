/*
 * An event object carrying one chat message and an int type, where TYPE_DANMAKU is the one named
 * value.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;

/**
 * A chat message for the danmaku layer (type TYPE_DANMAKU).
 */
public class EventChatPush {
    private ChatPushBean chatPushBean;
    /**
     * Starts at 0, which is not TYPE_DANMAKU, so the sender must call setType to mark the event.
     */
    private int type;
    public static final int TYPE_DANMAKU = 1;

    public ChatPushBean getChatPushBean() {
        return chatPushBean;
    }

    public void setChatPushBean(ChatPushBean chatPushBean) {
        this.chatPushBean = chatPushBean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
