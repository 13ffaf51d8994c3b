/*
 * Declares the contract a chat list screen implements, so callers can push message beans into it
 * in bulk or singly and query its scroll position, item counts and unread chat count.
 */
package com.cmcc.union.miguworldcupsdk.controller.view;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;

import java.util.List;

public interface ChatView {
    interface ChatListView {
        void addItems(List<ChatPushBean> pushBeans);

        void addMoreItems(List<ChatPushBean> pushBeans);

        void addMessageToAdapter(ChatPushBean pushBean);

        BaseObject getDataObject();

        boolean canScrollVertically(int direction);

        int getItemCount();

        int getNewChatCount();

        void finishRefreshing();

        void onStartBM();
    }
}
