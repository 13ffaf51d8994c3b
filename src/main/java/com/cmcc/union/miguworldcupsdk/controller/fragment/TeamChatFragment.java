/*
 * Shows a team-only chat list for one match. History is loaded through a ChatListObject flagged
 * for team chat, and only messages whose team number equals the user's current team from
 * MiguUtils.getLikemindedInfo are kept. Live team messages pushed by ChatRoomController are
 * appended to the list. The first load uses request code 2002; if it fails, returns no matching
 * messages or has an empty body, the list is cleared and refreshChat loads with code 2003, whose
 * results go to the parent. currentTeamNo holds the team the list was last loaded for, and live
 * pushes are only accepted when it matches the freshly read team.
 */
package com.cmcc.union.miguworldcupsdk.controller.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.bean.ChatBean;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.comp.ChatListObject;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatLoad;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamChatFragment extends ChatListFragment{
    private String currentTeamNo;

    /**
     * Stores the match id under the "mgdbID" argument key.
     */
    public static ChatListFragment getInstance(String mgdbID) {
        ChatListFragment fragment = new TeamChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mgdbID", mgdbID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseObject createDataObject() {
        // The team number is read again here and on each later load or push rather than cached, so
        // a team change is picked up the next time one of those runs.
        String likemindedInfo = MiguUtils.getLikemindedInfo(getContext(),mgdbID);
        // The request is kept in chatListObject, which onChatsView, refreshChat and the failure
        // fallback reuse; it starts from the current time with code 2002 and the team flag set.
        chatListObject = new ChatListObject(getNetworkManager(), ChatRoomController.getInstance().roomId, 0, System.currentTimeMillis(), likemindedInfo);
        chatListObject.setNetWhat(2002);
        chatListObject.setTeamId(likemindedInfo);
        chatListObject.setTeamFlag(true);
        chatListObject.setListener(this);
        return null;
    }

    @Override
    protected void setupView() {
        // Registers this fragment with the controller as list view 1 before the parent sets up the
        // view.
        ChatRoomController.getInstance().bindChatListView(1, this);
        super.setupView();
    }

    @Override
    protected void loadChat() {
        // Cached team chats come back through the controller's callback and are passed on to the
        // inherited onChats.
        ChatRoomController.getInstance().loadTeamChats(new ChatRoomController.ChatsCache() {
            @Override
            public void onChats(List<ChatPushBean> chats) {
                TeamChatFragment.this.onChats(chats);
            }
        });
    }

    @Override
    protected void onChatsView(final List<ChatPushBean> chats) {
        int size = chats.size();
        String likemindedInfo = MiguUtils.getLikemindedInfo(getContext(),mgdbID);
        // A full reload is needed when the list is empty, the user changed, or a non-empty team
        // differs from the loaded one. For example, currentTeamNo "A" with team "B" now reloads,
        // while an unchanged team only appends the cached chats.
        if (getItemCount() == 0 ||
                !TextUtils.equals(ChatRoomController.getInstance().getUserId(), userId) ||
                (!TextUtils.isEmpty(likemindedInfo) && !TextUtils.equals(currentTeamNo,likemindedInfo))) {
            // Without a team there is nothing to show, so the list keeps its state and no request
            // is sent.
            if (TextUtils.isEmpty(likemindedInfo)){
                return;
            }
            // Recording the team here lets onEventChatLoad accept pushes for the new team.
            currentTeamNo = likemindedInfo;
            chatListObject.setTeamId(likemindedInfo);
            chatListObject.setNetWhat(2002);
            // Clearing before the refresh keeps messages of the previous team or user from mixing
            // with the reloaded ones.
            mAdapter.clearData();
            chatListObject.refresh();
            // userId is updated so that the user comparison above does not force another reload
            // next time.
            if (currentUser != null) {
                userId = currentUser.getUid();
            }
        } else if (size > 0) {
            addCacheItems(chats);
            // Counting the new chats and trimming old ones are posted to the view's queue, so they
            // run after the list has taken the new items.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onShowNewChatCount(chats);
                    removeDataBefore();
                }
            });
        }
    }

    @Override
    protected void refreshChat() {
        // Loads for currentTeamNo from the last-time value already set on chatListObject. Code
        // 2003 is not handled by this class's refreshUI or dataObjectFailed, so its results go to
        // the parent.
        chatListObject.setNetWhat(2003);
        chatListObject.setTeamId(currentTeamNo);
        chatListObject.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatLoad(EventChatLoad event) {
        String likemindedInfo = MiguUtils.getLikemindedInfo(getContext(),mgdbID);
        // The controller's isCurrentTeam flag is updated on every event, including those ignored
        // below.
        isCurrentTeam(likemindedInfo);
        // While the fragment is not visible, pushes are skipped unless the controller already
        // holds at least 100 team chats.
        if (!getUserVisibleHint() && ChatRoomController.getInstance().getTeamChats().size()<100) {
            return;
        }
        if (event != null) {
            ChatPushBean chat = ChatRoomController.getInstance().getTeamChat();
            // Only the controller's latest team chat is added, and only while the user's team
            // still equals the loaded one. Pushes that arrive during a team switch are therefore
            // dropped.
            if (chat != null && !TextUtils.isEmpty(likemindedInfo) && TextUtils.equals(currentTeamNo, likemindedInfo)) {
                addMessageToAdapter(chat);
            }
        }
    }

    /**
     * Publishes to the controller whether the loaded team is still the user's team; two null
     * values count as equal.
     */
    private void isCurrentTeam(String team) {
        if (TextUtils.equals(currentTeamNo, team)) {
            ChatRoomController.getInstance().isCurrentTeam = true;
        }else {
            ChatRoomController.getInstance().isCurrentTeam = false;
        }
    }

    @Override
    public void refreshUI(BaseObject base, int what) {
        if (what == 2002) {
            JSONObject object = dataObject.getData();
            try {
                // A code other than "200", or a JSONException, falls through to the parent's
                // handling of 2002.
                if (object.getString("code").equals("200")) {
                    List<ChatBean> beans = JSON.parseArray(object.getString("body"), ChatBean.class);
                    if (beans != null && beans.size() > 0) {
                        // The converted beans are filtered to the user's team. When none remain,
                        // the list is cleared and the 2003 fallback loads from now.
                        List<ChatPushBean> chatPushBeen = onFilterTeam(ChatRoomController.getInstance().chatBean2Push(beans));
                        if (chatPushBeen.size() > 0) {
                            refreshUI(chatPushBeen, what);
                        } else {
                            chatListObject.setLastTime(System.currentTimeMillis());
                            mAdapter.clearData();
                            refreshChat();
                        }
                    } else {
                        chatListObject.setLastTime(System.currentTimeMillis());
                        mAdapter.clearData();
                        refreshChat();
                    }
                    // A "200" response is fully handled here and never reaches the parent.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.refreshUI(base, what);
    }

    @Override
    public void dataObjectFailed(BaseObject base, int what, JSONObject result) {
        // A failed first load takes the same fallback as an empty one.
        if (what == 2002) {
            chatListObject.setLastTime(System.currentTimeMillis());
            mAdapter.clearData();
            refreshChat();
        } else {
            super.dataObjectFailed(base, what, result);
        }
    }

    /**
     * Returns a new list holding only messages whose team number equals the user's current team.
     * Null or empty input, an empty team, or messages without a team keep nothing; for example,
     * with team "7", items from teams "7", "" and "3" leave one.
     */
    private List<ChatPushBean> onFilterTeam(List<ChatPushBean> data) {
        List<ChatPushBean> beans = new ArrayList<>();
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                String teamNo = data.get(i).getTeamNo();
                String likemindedInfo = MiguUtils.getLikemindedInfo(getContext(),mgdbID);
                if (!TextUtils.isEmpty(likemindedInfo) && !TextUtils.isEmpty(teamNo)
                        && TextUtils.equals(teamNo, likemindedInfo)) {
                    beans.add(data.get(i));
                }
            }
        }
        return beans;
    }
}
