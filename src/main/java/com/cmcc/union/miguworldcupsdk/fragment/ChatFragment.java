/*
 * Shows a chat room's message list, fed from three sources: a history response handled in
 * refreshUI, a cache saved to shared preferences when the fragment is destroyed, and live EventBus
 * events for incoming, sent, removed and gagged messages. setupView binds the views and calls
 * initData. initData reads the room and background settings from the "params" argument, binds
 * mChatList to a new ChatAdapter and wires the long-click, scroll and click listeners. refreshUI
 * later replaces mChatList with history and calls initData again. Outgoing text arrives as an
 * INPUT_CHAT event and goes to the chat room SDK's talk call, with a login prompt when no user id
 * is known. A Handler adds a floating heart every three seconds, and onDestroy stops it,
 * unregisters from EventBus and caches the newest 50 messages.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.presentanim.FlutteringLayout;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.ChatRoomSdkHelper;
import com.cmcc.union.miguworldcupsdk.adapter.ChatAdapter;
import com.cmcc.union.miguworldcupsdk.bean.ChatHistoryBean;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomBroadcastNtfImpl;
import com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomMsgNtfImpl;
import com.cmcc.union.miguworldcupsdk.comp.ChatHistoryInfoObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.ConfirmDialog;
import com.cmcc.union.miguworldcupsdk.widget.popupwindow.ManageChatMessagePopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment {

    public static final String TAG = ChatFragment.class.getName();
    public static final int FLAG_LIVE_PLAY = 0; // 直播播放
    public static final int FLAG_LIVE_REPLAY = 1; // 直播回看
    public static int talksussage = -1;

    private WorldCupNestedRecyclerView mRecyclerView;
    private ChatAdapter mAdapter;
    private TwinklingRefreshLayout mRefreshLayout;
    private MgLogoLoading mHeadView;
    private ManageChatMessagePopupWindow mPopupWindow;
    private ConfirmDialog mConfirmDialog;
    private String mCurrentMsg;
    private String mRoomId;
    private int mLiveFlag = FLAG_LIVE_PLAY;
    private UserInfo mCurrentUser;
    private TextView mNewMessageCount;
    /**
     * Counts messages added while the list is not at the bottom. It is reset to zero once the
     * bottom is reached, and the badge shows "99+" above 99.
     */
    private int mNewCount = 0;
    private boolean isGag = false;
    /**
     * True only when params has a bgBody that is neither the literal "null" nor empty. It is
     * passed to the adapter and gives the refresh header a translucent background.
     */
    private boolean haveBg;
    /**
     * This list object is handed to the adapter by bindData. refreshUI replaces it with parsed
     * history before calling initData again.
     */
    private List<Danmaku> mChatList;

    private WrapinterfaceHelper mWarpInterfaceHelper;
    private UserInterface userInterface;
    private ChatroomBroadcastNtfImpl mBroadcastNtf;
    private ChatroomMsgNtfImpl mChatMsgNtf;

    private List<Danmaku> chatHistoryList;
    private ChatHistoryBean chatHistoryBean;
    private ChatHistoryInfoObject chatHistoryInfoObject;
    private NetworkManager mNetWorkManager;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with the false written in onDestroy, so the stored flag is true only while a chat
        // fragment is alive.
        SharedPreferencesHelper.getInstance(getActivity()).setValue("chat_fragment_is_show", true);
    }

    @Override
    public void refreshUI(BaseObject object, int flag) {
        // Only flag 10000 is handled, as the chat history response. Any other flag is ignored.
        if (flag == 10000) {
            JSONObject jsonObject = object.getData();
            try {
                String result = jsonObject.getString("code");
                // The code is compared as the string "200". Any other code leaves the current list
                // as it is.
                if (result.equals("200")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("body"));
                    Gson gson = new Gson();
                    int length;
                    chatHistoryList = new ArrayList<>();
                    // History is capped at 500 entries. For example, a body of 800 entries reads
                    // only indices 0 to 499.
                    if (jsonArray.length() > 500) {
                        length = 500;
                    } else {
                        length = jsonArray.length();
                    }

                    // Walks backwards, so JSON index 0 is added last and ends up at the bottom of
                    // the list. For example, length 3 adds entries 2, 1, 0 in that order.
                    for (int i = length - 1;i >= 0;i--) {
                        // A try per entry means that one entry with missing data or user fields is
                        // skipped without losing the rest.
                        try {
                            Danmaku danmaku = new Danmaku();
                            chatHistoryBean = gson.fromJson(jsonArray.getString(i), ChatHistoryBean.class);
                            danmaku.setMsgId(chatHistoryBean.getData().getId());
                            danmaku.setMsg(chatHistoryBean.getData().getMsg());
                            danmaku.setUname(chatHistoryBean.getData().getUser().getName());
                            danmaku.setUid(chatHistoryBean.getData().getUser().getId());
                            danmaku.setCurtime(String.valueOf(chatHistoryBean.getData().getTime()));
                            chatHistoryList.add(danmaku);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A fresh list means initData skips the preference cache whenever history had
                    // at least one valid entry. An empty history still falls back to the cache.
                    mChatList = new ArrayList<>();
                    mChatList.addAll(chatHistoryList);

                    // 调用初始化数据方法，刷新数据
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the page view with pageID "WC-CHATROOM". The room id is added as extra only once
        // initData has parsed it.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("WC_CHATROOM_PAGE");
        actionBean.params.pageID = "WC-CHATROOM";

        if (!TextUtils.isEmpty(mRoomId)) {
            actionBean.params.extra = new HashMap<String, String>(1);
            actionBean.params.extra.put("roomId", mRoomId);
        }

        RouterRule.getInstance().probeIntercepter(actionBean);

        // The Handler is created only on the first resume, because onDestroy never clears it.
        // Later resumes therefore do not post the runnable again, and the first heart appears one
        // second after that first resume.
        if (mPraiseHandler == null) {
            mPraiseHandler = new Handler();
            mPraiseHandler.postDelayed(mPraiseRunnable, 1000L);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // The request carries the room id under key "roomID". The ChatHistoryInfoObject is also
        // kept in a field.
        mNetWorkManager = RetrofitNetworkManager.getInstance(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("roomID", mRoomId);
        chatHistoryInfoObject = new ChatHistoryInfoObject(mNetWorkManager, map);
        return chatHistoryInfoObject;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_wc_chat;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // initView must run first, since initData uses mRecyclerView, mRefreshLayout and
        // mNewMessageCount bound there.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (WorldCupNestedRecyclerView) bind(R.id.rv_chat_list);
        mRefreshLayout = (TwinklingRefreshLayout) bind(R.id.trl_refresh);
        mPraiseLayout = (FlutteringLayout) bind(R.id.layout_praise);
        mNewMessageCount = (TextView) bind(R.id.tv_new_message_count);

        // Vertical and not reversed, so the last index is the newest message at the bottom. The
        // scrollToPosition(size - 1) calls rely on this.
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        initPraiseLayout();
    }

    private void initPraiseLayout() {
        // Each heart uses one of the seven drawables in mHeartRes, moves on the linear
        // interpolator for 2000 ms, has no entry phase, and keeps one size.
        mPraiseLayout.setHeartRes(mHeartRes);
        mPraiseLayout.setInterpolators(interpolators);
        mPraiseLayout.setDuration(2000);
        mPraiseLayout.setEnterDuration(0);
        mPraiseLayout.setSameSize(true);
    }

    private void initData() {
        // params is parsed as JSON. Missing keys leave mRoomId and haveBg unchanged, and any parse
        // exception is printed and ignored.
        if (getArguments() != null) {
            String parmas = getArguments().getString("params");
            try {
                JSONObject jsonObject = new JSONObject(parmas);
                if (jsonObject.has("roomId")) {
                    mRoomId = jsonObject.getString("roomId");
                }
                if (jsonObject.has("bgBody")) {
                    String bgBody = jsonObject.getString("bgBody");
                    // JSONObject.getString returns "null" for a JSON null, so that literal is
                    // treated as no background.
                    if ("null".equals(bgBody)) {
                        haveBg = false;
                    } else {
                        haveBg = !StringUtils.isEmpty(bgBody);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The list is null on the first call from setupView. After refreshUI it already holds
        // history.
        if (mChatList == null) {
            mChatList = new ArrayList<>();
        }
        // A new adapter is built on every call, so the call from refreshUI replaces the adapter
        // and its long-click listener.
        mAdapter = new ChatAdapter(getActivity(), haveBg, mRecyclerView);
        // The cache is read only when nothing else filled the list. It holds a JSON array of at
        // most 50 Danmaku written by onDestroy.
        if (mChatList.size() <= 0) {
            String cache = SharedPreferencesHelper.getInstance(getActivity()).getValue("CHAT_CACHE");
            if (!StringUtils.isEmpty(cache)) {
                List<Danmaku> list = new Gson().fromJson(cache, new TypeToken<List<Danmaku>>() {
                }.getType());
                mChatList.addAll(list);
            }
        }
        mAdapter.bindData(mChatList, false);
        mRecyclerView.setAdapter(mAdapter);

        // Opens at the newest message.
        if (mChatList.size() > 0) {
            mRecyclerView.scrollToPosition(mChatList.size() - 1);
        }

        mWarpInterfaceHelper = new WrapinterfaceHelper();
        userInterface = mWarpInterfaceHelper.getUserInterface();
        // mCurrentUser stays null when there is no user interface. sendChatMessage then neither
        // sends nor prompts.
        if (userInterface != null) {
            mCurrentUser = userInterface.getloginUserInfo(getActivity());
        }

        mHeadView = new MgLogoLoading(getActivity());
        if (haveBg) {
            mHeadView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.translucent));
        }
        mRefreshLayout.setHeaderView(mHeadView);
        // Both callbacks only call super, so pulling the header triggers no reload of its own.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // The popup is built once and reused on later long clicks; it shows under the
                // pressed message.
                if (mPopupWindow == null) {
                    // Built with getActivity() on the first long click. Its two actions each close
                    // the popup and open a confirm dialog.
                    mPopupWindow = new ManageChatMessagePopupWindow(getActivity());
                    mPopupWindow.setOnItemClickListener(new ManageChatMessagePopupWindow.OnClickListener() {

                        @Override
                        public void onNoSpakeClick() {
                            mPopupWindow.dismiss();
                            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.wdcup_forbid_say)).setDialogButtonClickListener(new ConfirmDialog.Builder.DialogClickListener() {
                                @Override
                                public void clickNegative() {
                                    mConfirmDialog.dismiss();
                                }

                                @Override
                                public void clickPositive() {

                                }
                            });

                            // Stored in the field before show, so clickNegative, which runs later,
                            // dismisses this same dialog.
                            mConfirmDialog = builder.create();
                            mConfirmDialog.show();

                        }

                        @Override
                        public void onKickClick() {
                            mPopupWindow.dismiss();
                            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.wdcup_ask_make_someone_getout)).setDialogButtonClickListener(new ConfirmDialog.Builder.DialogClickListener() {
                                @Override
                                public void clickNegative() {
                                    mConfirmDialog.dismiss();
                                }

                                @Override
                                public void clickPositive() {

                                }
                            });

                            mConfirmDialog = builder.create();
                            mConfirmDialog.show();
                        }
                    });
                }
                mPopupWindow.showAsDropDown(view);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the bottom. There the badge is hidden and the
                // count reset, and elsewhere the badge is shown again if the count is above zero.
                // For example, 120 unseen messages show "99+".
                if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
                    if (mNewMessageCount != null) {
                        mNewMessageCount.setVisibility(View.GONE);
                    }
                    mNewCount = 0;
                } else {
                    if (mNewMessageCount != null && mNewCount > 0) {
                        String message = mNewCount > 99 ? "99+" : String.valueOf(mNewCount);
                        mNewMessageCount.setText(getString(R.string.msg_new_message_count, message));
                        mNewMessageCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The fragment handles this click in onClick.
        mNewMessageCount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.tv_new_message_count) {
            if (mRecyclerView != null && mAdapter != null) {
                // The jump lands on the newest item. When the recycler view or adapter is missing,
                // the badge is hidden and the count cleared directly instead.
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            } else {
                if (mNewMessageCount != null) {
                    mNewCount = 0;
                    mNewMessageCount.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType eventType) {
        if (eventType != null) {
            // 点击发送消息
            if ("INPUT_CHAT".equals(eventType.getType())) {
                // The message text is the toString of the event's complex parameter.
                String msg = eventType.getComplexParam().toString();
                sendChatMessage(msg);
            } else if ("CHAT_MESSAGE".equals(eventType.getType())) {
                //其他用户发来的消息更新ui
                Danmaku danmaku = (Danmaku) eventType.getComplexParam();
                // Messages from the logged-in user's own uid are skipped, because they are added
                // on CHAT_SEND_MESSAGE_SUCCESS instead. With no user, all messages are shown.
                if (mCurrentUser == null || !danmaku.getUid().equals(mCurrentUser.getUid())) {
                    addMessageToAdapter(danmaku);
                }
            } else if ("CHAT_SEND_MESSAGE_SUCCESS".equals(eventType.getType())) {
                //发送消息成功更新ui
                Danmaku danmaku = (Danmaku) eventType.getComplexParam();
                // The returned Danmaku gets the text kept by the last sendChatMessage, the
                // localized self name and the current uid before it is shown.
                danmaku.setMsg(mCurrentMsg);
                danmaku.setUname(getString(R.string.wdcup_self));
                danmaku.setUid(mCurrentUser.getUid());
                addMessageToAdapter(danmaku);
            } else if ("CHAT_REMOVE_MESSAGE".equals(eventType.getType())) {
                // Removes by message id. A result of -1 (not found) leaves the list untouched, and
                // a removal redraws the whole list.
                int position = getMessagePosition((String) eventType.getComplexParam());
                if (position >= 0) {
                    // 删除该条消息
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            } else if ("CHAT_GAG".equals(eventType.getType())) {
                // The toast below is shown whether or not the message was found and removed.
                int position = getMessagePosition((String) eventType.getComplexParam());
                if (position >= 0) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(), getString(R.string.wdcup_forbidden), Toast.LENGTH_SHORT).show();
            } else if ("CHAT_HAS_SENSIVE_SENTENCE".equals(eventType.getType())) {
                Toast.makeText(getActivity(), getString(R.string.wdcup_contain_limit_words2), Toast.LENGTH_SHORT).show();
            } else if ("CHAT_PRAISE".equals(eventType.getType())) {
                try {
                    // Every praise event adds a heart. Exceptions from the layout are printed and
                    // do not stop the uid check below.
                    mPraiseLayout.addHeart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Danmaku danmaku = (Danmaku) eventType.getComplexParam();
                if (danmaku != null) {
                    // The uid is compared with the localized self string. Only then is a praise
                    // count of 1 sent for the current user's uid and room.
                    if (danmaku.getUid().equals(getString(R.string.wdcup_self))) {
                        ChatRoomManager.getInstance().getChatRoomSdk().praise(mCurrentUser.getUid(), 1, mRoomId, "");
                    }
                }
            }
        }
    }

    private void sendChatMessage(String msg) {
        // Kept before the login check, so a later CHAT_SEND_MESSAGE_SUCCESS can fill in the sent
        // text.
        mCurrentMsg = msg;
        if (mCurrentUser != null && !StringUtils.isEmpty(mCurrentUser.getUid())) {
            int result = ChatRoomManager.getInstance().getChatRoomSdk().talk(mCurrentUser.getUid(), msg, mRoomId, "", false, "");
            // Only an SDK error code produces a toast here. Success is shown later, through the
            // CHAT_SEND_MESSAGE_SUCCESS event.
            if (ChatRoomManager.getInstance().getChatRoomSdk().IsErrorCode(result)) {
                Toast.makeText(getActivity(), getString(R.string.wdcup_msg_send_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no user id, a login prompt starts. On success the user is stored, the room is
            // entered with that user, and the adapter is told about the user.
            if (userInterface != null) {
                UiUtils.show_msg(getActivity(), getString(R.string.wdcup_please_login_first));
                userInterface.startlogin(getActivity(), new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        mCurrentUser = userInfo;
                        ChatRoomSdkHelper.getInstance().enterChatroom(getActivity(), mRoomId, mCurrentUser);
                        mAdapter.setCurrentUser(mCurrentUser);
                    }

                    @Override
                    public void onLoginFail() {

                    }
                });
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void addMessageToAdapter(Danmaku danmaku) {
        // Appended at the end. If the list was at the bottom, it follows the new item. Otherwise
        // the badge count rises, so three messages arriving while scrolled up show "3".
        mAdapter.addItem(danmaku);
        if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            mNewCount++;
            if (mNewMessageCount != null && mNewCount > 0) {
                String message = mNewCount > 99 ? "99+" : String.valueOf(mNewCount);
                mNewMessageCount.setText(getString(R.string.msg_new_message_count, message));
                mNewMessageCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clears the flag set in onCreateBM.
        SharedPreferencesHelper.getInstance(getActivity()).setValue("chat_fragment_is_show", false);

        // Caches only the newest 50 messages. For example, 180 messages save indices 130 to 179,
        // and initData reloads them when no history arrives.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            List<Danmaku> list = mAdapter.getData();
            if (list.size() > 50) {
                list = list.subList(list.size() - 50, list.size());
            }
            String cache = new Gson().toJson(list);
            SharedPreferencesHelper.getInstance(getActivity()).setValue("CHAT_CACHE", cache);
        }

        // Stops the repeating heart runnable. The handler itself stays non-null.
        if (mPraiseHandler != null) {
            mPraiseHandler.removeCallbacks(mPraiseRunnable);
        }
    }

    /**
     * A single linear interpolator, so every heart moves at constant speed.
     */
    private Interpolator[] interpolators = new Interpolator[]{
            new LinearInterpolator(),
    };
    private FlutteringLayout mPraiseLayout;
    // 点赞动画使用的爱心图片
    private int[] mHeartRes = new int[]{
            R.drawable.icon_praise1,
            R.drawable.icon_praise2,
            R.drawable.icon_praise3,
            R.drawable.icon_praise4,
            R.drawable.icon_praise5,
            R.drawable.icon_praise6,
            R.drawable.icon_praise7
    };

    /**
     * Created in onResume. Being non-null stops onResume from creating it and posting the runnable
     * again.
     */
    private Handler mPraiseHandler;

    /**
     * Adds one heart and reposts itself every 3000 ms while both the layout and the handler exist.
     * onDestroy removes it.
     */
    private Runnable mPraiseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPraiseLayout != null && mPraiseHandler != null) {
                try {
                    mPraiseLayout.addHeart();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPraiseHandler.postDelayed(this, 3000L);
            }
        }
    };

    /**
     * Linear search that returns the first index whose msgId matches. It returns -1 for an empty
     * id, a missing adapter, empty data or no match.
     */
    private int getMessagePosition(String msgId) {
        if (StringUtils.isEmpty(msgId) || mAdapter == null ||
                mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            return -1;
        }
        List<Danmaku> danmakuList = mAdapter.getData();
        for (int i = 0; i < danmakuList.size(); i++) {
            if (msgId.equals(danmakuList.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
