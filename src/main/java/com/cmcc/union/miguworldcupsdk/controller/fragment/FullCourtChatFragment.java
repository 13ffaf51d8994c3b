package com.cmcc.union.miguworldcupsdk.controller.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.comp.ChatListObject;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatLoad;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullCourtChatFragment extends ChatListFragment {

    /**
     * mgdbID travels in the arguments and is read back in onCreateBM.
     */
    public static ChatListFragment getInstance(String mgdbID) {
        ChatListFragment chatListFragment = new FullCourtChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mgdbID", mgdbID);
        chatListFragment.setArguments(bundle);
        return chatListFragment;
    }

    @Override
    protected BaseObject createDataObject() {
        chatListObject = new ChatListObject(getNetworkManager(), ChatRoomController.getInstance().roomId, 0, System.currentTimeMillis(), "");
        chatListObject.setNetWhat(2002);
        chatListObject.setListener(this);
        return null;
    }

    @Override
    protected void setupView() {
        // Bound under index 0 before the base class sets up the views.
        ChatRoomController.getInstance().bindChatListView(0, this);
        super.setupView();
    }

    @Override
    protected void loadChat() {
        ChatRoomController.getInstance().loadFullCourtChats(new ChatRoomController.ChatsCache() {
            @Override
            public void onChats(List<ChatPushBean> chats) {
                FullCourtChatFragment.this.onChats(chats);
            }
        });
    }

    @Override
    protected void onChatsView(final List<ChatPushBean> chats) {
        int size = chats.size();
        if (getItemCount() == 0 || !TextUtils.equals(ChatRoomController.getInstance().getUserId(), userId)) {
            ChatRoomController.getInstance().chatSwitch = true;
            if (currentUser != null) {
                userId = currentUser.getUid();
            }
            if (getItemCount() <= 0) {
                onLoadingView();
            }
            chatListObject.setNetWhat(2002);
            chatListObject.refresh();
        } else {
            if (size > 0) {
                addCacheItems(chats);
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onShowNewChatCount(chats);
                        removeDataBefore();
                    }
                });
            }
        }
    }

    @Override
    protected void refreshChat() {
        // 2003 marks the result as an older page for refreshUI.
        chatListObject.setNetWhat(2003);
        chatListObject.setTeamId("");
        chatListObject.loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatLoad(EventChatLoad eventChatLoad) {
        // Adds a message when this page is visible, or when the controller holds at least 100
        // full-court chats.
        if (getUserVisibleHint() || ChatRoomController.getInstance().getFullCourtChats().size() >= 100) {
            if (eventChatLoad != null) {
                ChatPushBean fullCourtChat = ChatRoomController.getInstance().getFullCourtChat();
                if (fullCourtChat != null) {
                    addMessageToAdapter(fullCourtChat);
                }
            }
        }
    }
}
