package com.cmcc.union.miguworldcupsdk.chat;

import com.cmcc.union.miguworldcupsdk.controller.ChatPushManager;

/**
 * The match page's own push connection, apart from the app's (ChatPushManager), so that its chat
 * group messages reach the match page's callback.
 */
public class WcChatPushManager extends ChatPushManager {
    private static volatile WcChatPushManager instance;

    private WcChatPushManager() {
    }

    public static WcChatPushManager getInstance() {
        if (instance == null) {
            synchronized (WcChatPushManager.class) {
                if (instance == null) {
                    instance = new WcChatPushManager();
                }
            }
        }
        return instance;
    }
}
