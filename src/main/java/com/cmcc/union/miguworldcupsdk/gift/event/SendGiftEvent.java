package com.cmcc.union.miguworldcupsdk.gift.event;

import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;

/**
 * A gift the viewer sent (type 0), as the chat message to show at once.
 */
public class SendGiftEvent {
    private int type;
    private ChatPushBean entity;
    
    public SendGiftEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ChatPushBean getEntity() {
        return entity;
    }

    public void setEntity(ChatPushBean entity) {
        this.entity = entity;
    }
}
