package com.cmcc.union.miguworldcupsdk.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The handler on whose looper the match page's push callback (chat.impl.PushServiceMsgImpl) is
 * given its thread.
 */
public class ChatPushHandle extends Handler {
    public ChatPushHandle(Looper looper, Context context) {
        super(looper);
    }
}
