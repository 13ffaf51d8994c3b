package com.cmcc.union.miguworldcupsdk.chat;

import android.content.Context;

import com.zendarel.video.sdk.ChatroomBroadcastNtf;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.sdk.ChatroomSdk;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl;

/**
 * Holds the match page's chat room client (ChatroomSdk).
 */
public class WcChatRoomManager {
    private static volatile WcChatRoomManager instance;

    private ChatroomSdk chatRoomSdk = new ChatroomHttpSdkImpl();

    private WcChatRoomManager() {
    }

    public static WcChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (WcChatRoomManager.class) {
                if (instance == null) {
                    instance = new WcChatRoomManager();
                }
            }
        }
        return instance;
    }

    /** Whether the manager exists, without making it. */
    public static boolean isNoNull() {
        return instance != null;
    }

    /**
     * Starts the chat client against the chat server at host with the given listeners; returns
     * whether it started.
     */
    public boolean init(Context context, String host, ChatroomMessageNtf msgNtf, ChatroomBroadcastNtf broadcastNtf) {
        try {
            return !chatRoomSdk.IsErrorCode(chatRoomSdk.initilize(host, msgNtf, broadcastNtf));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ChatroomSdk getChatRoomSdk() {
        return chatRoomSdk;
    }
}
