/*
 * Keeps one process-wide chat room state that joins a room, caches pushed messages and feeds them
 * to up to two chat list views, one per page index. initChatRoomController reads the room and
 * match ids from a Bundle, creates the broadcast handler and thread pool, joins the room and
 * starts team-list and hot-word loads. Pushed messages go into two bounded deques (full court and
 * team), which the pages drain through loadFullCourtChats, loadTeamChats or single polls. History
 * pages arrive through dataObjectChanged, and the attached activity's lifecycle listener calls
 * onClose on destroy, after which a new init is needed.
 */
package com.cmcc.union.miguworldcupsdk.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.lifelistener.LifeListener;
import com.cmcc.valrerex.foundation.lifelistener.LifeListenerUtil;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.ChatBean;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.ChatListObject;
import com.cmcc.union.miguworldcupsdk.comp.IxveVikInfoObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatLoad;
import com.cmcc.union.miguworldcupsdk.controller.impl.ChatBroadcastNtfImpl;
import com.cmcc.union.miguworldcupsdk.controller.impl.ChatMsgNtfImpl;
import com.cmcc.union.miguworldcupsdk.controller.view.ChatView;
import com.cmcc.union.miguworldcupsdk.gift.GiftHelper;
import com.cmcc.union.miguworldcupsdk.networkobject.HotWordObject;
import com.cmcc.union.miguworldcupsdk.networkobject.TeamListObject;
import com.cmcc.union.miguworldcupsdk.util.ColorUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.ScheduledThreadPoolManager;
import com.cmcc.union.miguworldcupsdk.widget.ChatInputView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every caller shares the single instance from getInstance, and network objects created here
 * report back through the BaseObjectListener methods.
 */
public class ChatRoomController implements BaseObjectListener {
    private static final String TAG = "ChatRoomController";
    /**
     * Holds the attached activity weakly, so the singleton alone does not keep a destroyed
     * activity reachable; onAttach replaces it only when a different activity attaches.
     */
    private WeakReference<Activity> reference;
    private static volatile ChatRoomController instance;
    private Context context;
    /**
     * Page index to list view, filled by bindChatListView; MessageRunnable treats index 0 as the
     * full-court page and index 1 as the team page.
     */
    private HashMap<Integer, ChatView.ChatListView> chatListViews = new HashMap<>(2);

    /**
     * Read on the push callback thread, so it is volatile; when false, every pushed message also
     * empties the team cache.
     */
    public volatile boolean isCurrentTeam = false;//是否是拥有组的用户
    /**
     * When false, the next pushed message clears both caches and is dropped without posting a load
     * event.
     */
    public volatile boolean chatSwitch = false;//数据是否可以加载到聊天界面
    public volatile boolean teamChatSwitch = false;

    /**
     * Capacity is 200, but every add path here first polls once the size reaches 100, so size
     * stays at or below 100 and add never hits the capacity limit.
     */
    private LinkedBlockingDeque<ChatPushBean> FullCourtChats = new LinkedBlockingDeque<>(200);//全场聊天
    private LinkedBlockingDeque<ChatPushBean> TeamChats = new LinkedBlockingDeque<>(200);//队内聊天

    private ChatRoomController() {
    }

    public LinkedBlockingDeque<ChatPushBean> getFullCourtChats() {
        return FullCourtChats;
    }

    public LinkedBlockingDeque<ChatPushBean> getTeamChats() {
        return TeamChats;
    }

    /**
     * Cache of team id to logo URL filled by getTeamAvatar; an empty cached URL is treated as a
     * miss and looked up again.
     */
    private HashMap<String, String> mTeamAvatarMap = new HashMap<>();

    private ChatMsgNtfImpl chatMsgNtfImpl;//消息通知
    private ChatBroadcastNtfImpl chatBroadcastNtfImpl;//接受到广播通知

    private LifeListener lifeListener;
    public String roomId;//房间号

    private int item;
    private UserInfo mCurrentUser;
    /**
     * Compared with each pushed message's sender id so the user's own messages are not cached
     * twice.
     */
    private String userId;
    private UserInterface mUserInterface;
    private TeamListObject teamListObject;//拥有组数据
    private HotWordObject hotWordObject;//热词数据
    private ChatListObject chatListObject;//聊天
    private IxveVikInfoObject playerInfoObject;
    private String mgdbId;
    private ScheduledThreadPoolManager scheduledThreadPoolManager;

    /**
     * Double-checked locking: the volatile instance field makes sure a thread that sees a non-null
     * value also sees a fully built controller.
     */
    public static ChatRoomController getInstance() {
        if (instance == null) {
            synchronized (ChatRoomController.class) {
                if (instance == null) {
                    instance = new ChatRoomController();
                }
            }
        }
        return instance;
    }

    /**
     * Each handler is created only when null, so repeated inits reuse them until onClose nulls
     * them.
     */
    private void initChatImpl() {
        if (chatMsgNtfImpl == null) {
            chatMsgNtfImpl = new ChatMsgNtfImpl();
        }
        if (chatBroadcastNtfImpl == null) {
            chatBroadcastNtfImpl = new ChatBroadcastNtfImpl() {
                @Override
                protected void onChatMsgCallBack(ChatPushBean chatPushBean) {
                    // Messages that arrive before initChatRoomController has set the context are
                    // dropped.
                    if (context == null) {
                        return;
                    }
                    ChatPushBean.UserBean user = chatPushBean.getUser();
                    if (user != null && TextUtils.equals(user.getId(), userId)) {
                        //忽略自己发送的消息
                        return;
                    }
                    //清空聊天室
                    if (!chatSwitch) {
                        FullCourtChats.clear();
                        TeamChats.clear();
                        return;
                    }

                    // Example: with 100 cached items, poll removes the oldest, so the size goes
                    // 100, 99, 100 and the deque never fills.
                    if (FullCourtChats.size() >= 100) {
                        FullCourtChats.poll();
                    }
                    FullCourtChats.add(chatPushBean);

                    // The user's own team number for this match; a team message is cached only
                    // when it equals the message's team number, so a message from team "B" seen by
                    // a member of team "A" goes to the full-court cache only.
                    String teamNo = MiguUtils.getLikemindedInfo(context, mgdbId);

                    if (!isCurrentTeam) {
                        //如果不是拥有组
                        TeamChats.clear();
                    } else if (!TextUtils.isEmpty(teamNo) && TextUtils.equals(teamNo, chatPushBean.getTeamNo())) {
                        if (TeamChats.size() >= 100) {
                            TeamChats.poll();
                        }
                        TeamChats.add(chatPushBean);
                    }
                    // Posted after every accepted message, even when only the full-court cache
                    // changed, so listeners reload both pages.
                    EventChatLoad entity = new EventChatLoad();
                    EventBus.getDefault().post(entity);
                }
            };
        }
    }

    /**
     * 初始化聊天室 并加载拥有组数据和热词
     */
    public void initChatRoomController(Bundle arg) {
        // Without a Bundle nothing is set up, not even the thread pool, so loadFullCourtChats and
        // loadTeamChats stay no-ops.
        if (arg == null) {
            return;
        }
        // Must run before onBindScheduled, which hands the pool only to an existing broadcast
        // handler.
        initChatImpl();
        onBindScheduled();
        context = ApplicationContext.application;
        // 从bundle中获取房间号和mgdbId
        if (initParams(arg)) {
            LogUtil.i("聊天室roomId" + roomId);
            initRoomManager(roomId);
        }

        loadTeamList(this);
        loadHotWord(this);
    }

    private boolean initParams(Bundle arg) {
        // Expects a JSON string under "params"; a missing key yields "" and returns false, and
        // malformed JSON is logged and also returns false.
        String param = arg.getString("params", "");
        if (!TextUtils.isEmpty(param)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // optString gives "" for a missing key, so a JSON without mgdbId leaves the team,
            // hot-word and player loads disabled.
            mgdbId = jsonObject.optString("mgdbId");
            roomId = jsonObject.optString("roomId");

            String giftSwitch = SwitchManagerHelper.getInstance().giftSwitch;
            if (SwitchManagerHelper.switchOpen.equals(giftSwitch)) {
                //初始化礼物列表
                GiftHelper.getInstance().init(mgdbId, roomId);
            }
            return true;
        }
        return false;
    }

    /**
     * 更新礼物状态
     */
    public void updateGiftStatus() {
        // Four cases: switch open with a list already loaded restarts its timer, open without a
        // list loads one, closed with a list cancels the timer, closed without a list does
        // nothing.
        String giftSwitch = SwitchManagerHelper.getInstance().giftSwitch;
        if (SwitchManagerHelper.switchOpen.equals(giftSwitch)) {
            //如果此时开关打开
            if (GiftHelper.getInstance().isInitGiftList()) {
                GiftHelper.getInstance().startTimer();
            } else {
                GiftHelper.getInstance().init(mgdbId, roomId);
            }
        } else {
            //如果此时开关关闭
            if (GiftHelper.getInstance().isInitGiftList()) {
                GiftHelper.getInstance().cancelTimer();
            }
        }
    }

    /**
     * 初始化房间控制实体
     *
     * @param roomId 房间号
     */
    private void initRoomManager(String roomId) {
        try {
            WrapinterfaceHelper wrapinterfaceHelper = new WrapinterfaceHelper();
            // mCurrentUser and userId are set only when a user interface exists and returns a
            // logged-in user; otherwise the room is joined with whatever mCurrentUser already
            // held.
            if (wrapinterfaceHelper.getUserInterface() != null) {
                mUserInterface = wrapinterfaceHelper.getUserInterface();
                UserInfo userInfo = wrapinterfaceHelper.getUserInterface().getloginUserInfo(ApplicationContext.application);
                mCurrentUser = userInfo;
                if (mCurrentUser != null) {
                    // Goes through setUserId so a different account empties both caches.
                    setUserId(mCurrentUser.getUid());
                }
            }
            ChatRoomManager.getInstance().init(context, roomId, mCurrentUser);
        } catch (Exception e) {
            // Any failure during join is only logged under "chat&push", leaving the controller
            // initialised without a joined room.
            Log.d("chat&push", "initRoomManager : " + e.getMessage());
        }
    }

    public void bindChatListView(int from, ChatView.ChatListView chatListView) {
        // A second bind for the same index replaces the earlier view.
        chatListViews.put(from, chatListView);
    }

    public ChatView.ChatListView getChatListViewByIndex(int index) {
        return chatListViews.get(index);
    }

    public void setCurrentItem(int index) {
        item = index;
    }

    public ChatView.ChatListView getChatListView() {
        // Returns null when no view was bound for the current page index, which dataObjectChanged
        // checks before use.
        return getChatListViewByIndex(item);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int b) {
        // netWhat 2001 records the hot-word status: 1 on success, -1 on failure. 2002 is the
        // netWhat set by loadChatListObject. Only a body with code "200" is converted, and goes to
        // the current chat list as its fragments take it: 2002 replaces its rows, 2003 (an older
        // page) goes before them.
        if (b == 2001) {
            // hotWordObject is nulled by onClose, so this status update relies on no hot-word
            // reply arriving after close.
            hotWordObject.setStatus(1);
        } else if (b == 2002 || b == 2003) {
            JSONObject obj = baseObject.getData();
            try {
                String code = obj.getString("code");
                if (code.equals("200")) {
                    List<ChatPushBean> pushs = chatBean2Push(JSON.parseArray(obj.getString("body"), ChatBean.class));
                    if (pushs != null && getChatListView() != null) {
                        if (b == 2002) {
                            getChatListView().addItems(pushs);
                        } else {
                            getChatListView().addMoreItems(pushs);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int b, JSONObject jsonObject) {
        // Only the hot-word request records failure; failed history loads are ignored.
        if (b == 2001) {
            hotWordObject.setStatus(-1);
        }
    }

    private void onBindScheduled() {
        // Created once per open; onClose nulls it so the next init builds and binds a fresh pool
        // of three threads.
        if (scheduledThreadPoolManager != null) {
            return;
        }
        scheduledThreadPoolManager = new ScheduledThreadPoolManager(3);
        if (chatBroadcastNtfImpl != null) {
            chatBroadcastNtfImpl.onBindScheduled(scheduledThreadPoolManager);
        }
    }

    public void onConfigurationChanged() {
        if (chatBroadcastNtfImpl != null) {
            chatBroadcastNtfImpl.onConfigurationChanged();
        }
    }

    public void onClose() {
        ChatRoomManager.getInstance().leaveChatroom();
        // Leaves the push group for this room with the push SDK's current token and the
        // "PushSvrChat" service name.
        ChatPushManager.getInstance().getPushsdk().leaveGroup(roomId, ChatPushManager.getInstance().getPushsdk().getToken(), "PushSvrChat");
        // The shared push connection is kept open when the talking-connect switch is the string
        // "true" and closed for any other value.
        if (!VariableConstant.getInstance().getTalkingConnectSwitch().equals("true")) {
            ChatPushManager.getInstance().closeCoonnect();
        }
        if (null != chatBroadcastNtfImpl) {
            chatBroadcastNtfImpl.onDestroy();
        }
        // Nulling these makes the next initChatRoomController recreate handlers, the pool and the
        // team and hot-word objects; chatSwitch and the caches are left untouched here.
        chatBroadcastNtfImpl = null;
        chatMsgNtfImpl = null;
        scheduledThreadPoolManager = null;
        teamListObject = null;
        hotWordObject = null;
    }

    public void onDestroy(Context context) {
        // Acts only for the activity attached through onAttach, so destroying some other context
        // leaves the state alone.
        if (context == reference.get()) {
            chatSwitch = false;
            // Dropping the history object makes the next loadChatListObject build one for the
            // current room and team.
            chatListObject = null;
            chatListViews.clear();
            FullCourtChats.clear();
            TeamChats.clear();
        }
    }

    public TeamListObject getTeamListObject() {
        return teamListObject;
    }

    public void loadTeamList(BaseObjectListener listener) {
        // Does nothing until initParams has set mgdbId; the object is built once and each call
        // swaps its listener and refreshes it.
        if (TextUtils.isEmpty(mgdbId)) {
            return;
        }

        if (teamListObject == null) {
            NetworkManager manager = RetrofitNetworkManager.getInstance(context);
            teamListObject = new TeamListObject(manager, mgdbId);
        }
        teamListObject.setListener(listener);
        teamListObject.refresh();
    }

    public void setTeamListObject(TeamListObject teamListObject) {
        this.teamListObject = teamListObject;
    }

    public HotWordObject getHotWordObject() {
        return hotWordObject;
    }

    public void loadHotWord(BaseObjectListener listener) {
        if (TextUtils.isEmpty(mgdbId)) {
            return;
        }
        if (hotWordObject == null) {
            NetworkManager manager = RetrofitNetworkManager.getInstance(context);
            hotWordObject = new HotWordObject(manager, mgdbId);
        }
        hotWordObject.setListener(listener);
        hotWordObject.refresh();
    }

    public void onPlayerInfo() {
        if (TextUtils.isEmpty(mgdbId)) {
            return;
        }
        // A new object is built and loaded on every call, replacing the previous one.
        playerInfoObject = new IxveVikInfoObject(RetrofitNetworkManager.getInstance(context), null);
        playerInfoObject.loadData();
    }

    public void setHotWordObject(HotWordObject hotWordObject) {
        this.hotWordObject = hotWordObject;
    }

    /**
     * 加载历史消息
     */
    public ChatListObject loadChatListObject() {
        // The team flag is read on every call, but the team id and room id are fixed when the
        // object is first built (time window from 0 to now) and kept until onDestroy clears it.
        boolean teamflag = SharedPreferencesHelper.getInstance(context).getBoolean("team_flag", false);
        if (chatListObject == null) {
            String id = teamflag ? MiguUtils.getLikemindedInfo(context, mgdbId) : "";
            NetworkManager manager = RetrofitNetworkManager.getInstance(context);
            chatListObject = new ChatListObject(manager, roomId, 0, System.currentTimeMillis(), id);
        }
        // Reset to 2002 each call so the first page goes through addItems in dataObjectChanged.
        chatListObject.setNetWhat(2002);
        chatListObject.setTeamFlag(teamflag);
        chatListObject.setListener(this);
        return chatListObject;
    }

    public List<ChatPushBean> chatBean2Push(List<ChatBean> list) {
        // Returns null, not an empty list, for a null or empty input; dataObjectChanged skips the
        // view update in that case.
        if (list != null && list.size() > 0) {
            List<ChatPushBean> pushs = new ArrayList<>();
            for (int i = 0, length = list.size(); i < length; i++) {
                ChatPushBean pushBean = chat2Push(list.get(i));
                pushs.add(pushBean);
            }
            return pushs;
        }
        return null;
    }

    public ChatPushBean chat2Push(ChatBean chatBean) {
        ChatPushBean pushBean = new ChatPushBean();
        pushBean.setId(chatBean.getId());
        pushBean.setMsg(chatBean.getContent());
        pushBean.setTeamNo(chatBean.getTeamNo());
        // Uses lastTime when it is non-zero and falls back to time, so a bean with lastTime 0 and
        // time 1000 gets 1000.
        pushBean.setTime(chatBean.getLastTime() == 0 ? chatBean.getTime() : chatBean.getLastTime());
        // Type 1 maps to "msg" with its hot-word flag, 2 to "zan", 3 to "gift" with its gift id;
        // any other type leaves the push type unset.
        if (chatBean.getType() == 1) {
            pushBean.setType("msg");
            pushBean.setHotwords(chatBean.isHotwords());
        } else if (chatBean.getType() == 2) {
            pushBean.setType("zan");
        } else if (chatBean.getType() == 3) {
            pushBean.setType("gift");
            pushBean.setGiftid(chatBean.getGiftId());
        }

        ChatPushBean.UserBean user = new ChatPushBean.UserBean();
        user.setId(chatBean.getUserId());
        user.setName(chatBean.getName());
        user.setType(chatBean.getUserType());
        user.setVipLevel(chatBean.getUserVipLevel());
        user.setLevel(chatBean.getUserLevel());
        // The profile and extend fields are JSON strings parsed into nested beans.
        ChatPushBean.UserBean.ProfileBean profile = JSON.parseObject(chatBean.getUserProfile(), ChatPushBean.UserBean.ProfileBean.class);
        user.setProfile(profile);
        pushBean.setUser(user);

        ChatPushBean.Extend extend = JSON.parseObject(chatBean.getExtend(), ChatPushBean.Extend.class);
        // A missing extend gets an empty one so the picture fields below can always be set.
        if (extend == null) {
            extend = new ChatPushBean.Extend();
        }
        // Set for every type, using whatever gift id the bean holds, which stays unset for
        // non-gift messages.
        extend.setDynamicCharts(ColorUtils.getPicDynamic(pushBean.getGiftid()));
        extend.setStaticPicture(ColorUtils.getPicStatic(pushBean.getGiftid()));
        pushBean.setExtend(extend);

        return pushBean;
    }

    public void setTeamAvatar(final String teamNo, final ChatInputView chatInputLayout) {

        // Uses the cached or already-loaded logo; otherwise refreshes the team list and sets the
        // logo from the reloaded data when it succeeds.
        String teamUrl = getTeamAvatar(teamNo);
        if (!TextUtils.isEmpty(teamUrl)) {
            chatInputLayout.setTeamImageUrl(teamUrl);
        } else {
            loadTeamList(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int netWhat) {
                    // Sets whatever getTeamAvatar finds after the reload, which may still be "" if
                    // the team is not in the list.
                    chatInputLayout.setTeamImageUrl(getTeamAvatar(teamNo));
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int netWhat, JSONObject body) {

                }
            });
        }
    }

    public String getTeamAvatar(String likemindedId) {
        // A null or empty team id returns "" without touching the cache or team data.
        if (TextUtils.isEmpty(likemindedId)) {
            return "";
        }
        if (mTeamAvatarMap == null) {
            mTeamAvatarMap = new HashMap<>();
        }

        String url = mTeamAvatarMap.get(likemindedId);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            // Walks body.list of the team-list reply (code 200 only) for an entry whose
            // likemindedId matches and caches that entry's logo.
            JSONObject jsonObject = teamListObject.getData();
            if (jsonObject != null && jsonObject.has("code")) {
                int code = jsonObject.optInt("code");
                if (200 == code) {
                    if (jsonObject.has("body")) {
                        JSONObject bodyObj = jsonObject.getJSONObject("body");
                        if (bodyObj != null && bodyObj.has("list")) {
                            JSONArray listArray = bodyObj.optJSONArray("list");
                            if (listArray != null && listArray.length() > 0) {
                                JSONObject object;
                                int length = listArray.length();
                                for (int i = 0; i < length; i++) {
                                    object = listArray.getJSONObject(i);
                                    if (null != object && object.has("likemindedId")) {
                                        String id = object.optString("likemindedId");
                                        if (likemindedId.equals(id)) {
                                            url = object.optString("logo");
                                            mTeamAvatarMap.put(likemindedId, url);
                                            return url;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the data has no code, a non-200 code, no matching entry or bad JSON.
        return "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Switching accounts, including from or to null, empties both caches so one user's cached
        // messages are not shown to another.
        if (!TextUtils.equals(this.userId, userId)) {
            FullCourtChats.clear();
            TeamChats.clear();
        }
        this.userId = userId;
    }

    public ChatMsgNtfImpl getChatMsgNtfImpl() {
        return chatMsgNtfImpl;
    }

    public ChatBroadcastNtfImpl getChatBroadcastNtfImpl() {
        return chatBroadcastNtfImpl;
    }

    /**
     * 返回当前加载的Fragment的位置
     */
    public int getCurrentItem() {
        // Index of the page being shown, as set through setCurrentItem; it selects the view in
        // getChatListView and the routing in MessageRunnable.
        return item;
    }

    /**
     * 加载全场聊天
     */
    public void loadFullCourtChats(final ChatsCache chatsCache) {
        // Without a pool (before init or after onClose) the callback is never invoked.
        if (scheduledThreadPoolManager == null) {
            return;
        }
        scheduledThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                List<ChatPushBean> temps = new ArrayList<>();
                ChatPushBean bean;
                // Drains the whole deque on a pool thread, so the callback runs off the UI thread
                // and may get an empty list.
                while ((bean = FullCourtChats.poll()) != null) {
                    temps.add(bean);
                }
                if (chatsCache != null) {
                    chatsCache.onChats(temps);
                }
            }
        });

    }

    /**
     * 加载队内聊天
     */
    public void loadTeamChats(final ChatsCache chatsCache) {
        if (scheduledThreadPoolManager == null) {
            return;
        }
        scheduledThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                List<ChatPushBean> temps = new ArrayList<>();
                ChatPushBean bean;
                while ((bean = TeamChats.poll()) != null) {
                    temps.add(bean);
                }
                if (chatsCache != null) {
                    chatsCache.onChats(temps);
                }
            }
        });
    }

    public interface ChatsCache {
        void onChats(List<ChatPushBean> temps);
    }

    public ChatPushBean getFullCourtChat() {
        // Removes and returns the oldest cached message, or null when the cache is empty.
        return FullCourtChats.poll();
    }

    public ChatPushBean getTeamChat() {
        return TeamChats.poll();
    }

    private class MessageRunnable implements Runnable {
        protected ChatPushBean chatPushBean;

        public MessageRunnable(ChatPushBean chatPushBean) {
            this.chatPushBean = chatPushBean;
        }

        @Override
        public void run() {
            // Runs on the UI thread and adds the message to the current page's view.
            getChatListView().addMessageToAdapter(this.chatPushBean);
            //当前页的消息同时缓存到另一页
            if (item == 0) {
                //处理是否加入
                String id = MiguUtils.getLikemindedInfo(context, mgdbId);
                if (!TextUtils.isEmpty(id)) {
                    // When the team cache holds 100, its oldest message goes straight to the team
                    // view so that it is not lost, and the new message takes its place.
                    ChatPushBean oldest = TeamChats.size() >= 100 ? TeamChats.poll() : null;
                    if (oldest != null) {
                        getChatListViewByIndex(1).addMessageToAdapter(oldest);
                    }
                    TeamChats.add(this.chatPushBean);
                }
            } else if (item == 1) {
                // On the team page the same handoff works the other way: an overflowing full-court
                // message goes to the full-court view.
                ChatPushBean oldest = FullCourtChats.size() >= 100 ? FullCourtChats.poll() : null;
                if (oldest != null) {
                    getChatListViewByIndex(0).addMessageToAdapter(oldest);
                }
                FullCourtChats.add(this.chatPushBean);
            }

            // Drops the message reference once handled.
            this.chatPushBean = null;
        }
    }

    public void addMessageToAdapter(final Activity activity, final ChatPushBean chatPushBean) {
        // Messages for a null, finishing or destroyed activity are discarded, not posted.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new MessageRunnable(chatPushBean));
        }
    }

    public void onAttach(Context context) {
        // Registers a new lifecycle listener only when a different activity attaches; the context
        // must be a BaseActivity, since it is cast to Activity and BaseActivity.
        if (reference == null || reference.get() != context) {
            reference = new WeakReference<>((Activity) context);
            lifeListener = new WorldCupLifeListener(reference.get());
            LifeListenerUtil.getLifeListenerFragment((BaseActivity) reference.get(), TAG).addLifeListener(lifeListener);
        }
    }

    /**
     * Only onDestroy has work; the other lifecycle callbacks are empty.
     */
    private class WorldCupLifeListener implements LifeListener {
        private Context context;

        public WorldCupLifeListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            // Closes the room only if this listener's activity is still the attached one, so a
            // newer activity that attached in the meantime keeps the room open.
            if (reference.get() == context) {
                getInstance().onClose();
            }

            context = null;
        }
    }

    public boolean isRoomClosed() {
        // Returns a constant false and reads no state.
        return false;
    }

}
