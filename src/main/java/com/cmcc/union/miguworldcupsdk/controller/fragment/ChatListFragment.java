package com.cmcc.union.miguworldcupsdk.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.adapter.ChatNewAdapter;
import com.cmcc.union.miguworldcupsdk.bean.ChatBean;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.ChatListObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.view.ChatView;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for a chat list page. Subclasses supply loadChat and refreshChat, and route network results
 * into refreshUI through the ChatView.ChatListView callbacks.
 */
public abstract class ChatListFragment extends BaseFragment implements ChatView.ChatListView {
    protected ChatNewAdapter mAdapter;
    protected WorldCupNestedRecyclerView mRecyclerView;
    protected TextView mNewMessageCount;
    protected LinearLayout llChatReload;
    private FrameLayout mChatLoadingView;
    public RotateAnimation rotateAnimation;
    public Animation scaleAnimation;
    protected ChatListObject chatListObject;
    private TwinklingRefreshLayout mRefreshLayout;
    private View llChatNull;
    protected String mgdbID;
    protected UserInfo currentUser;
    /**
     * Counts messages that arrived while the list was not at the bottom. It is reset when the
     * bottom is reached or the badge is tapped.
     */
    private int mNewCount =0;//新消息总数
    private UserInterface mUserInterface;
    protected String userId;
    private LinearLayoutManager layoutManager;
    /**
     * Only tracks portrait versus not. It gates trimming and the visible insert path in
     * addMessageToAdapter.
     */
    private int configurationStatus = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册
        }
        // Arguments must be present. getInstance always sets them with the "mgdbID" key.
        mgdbID = getArguments().getString("mgdbID");
    }

    @Override
    public void onStartBM() {
        super.onStartBM();
        // refreshUI reads dataObject.getData(), so dataObject must be set before results arrive.
        // It falls back to chatListObject when createDataObject left it null.
        if (dataObject ==null ){
            dataObject = chatListObject;
        }
        // initUser runs before loadChat so currentUser and the controller's user id are set before
        // onChatsView compares them.
        initUser();
        loadChat();
    }

    abstract protected void loadChat();

    protected void onLoadingView(){
        llChatReload.setVisibility(View.VISIBLE);
        showLoadingView();
        llChatReload.findViewById(R.id.llChatFailed).setVisibility(View.GONE);
    }

    @Override
    protected void setupView() {
        super.setupView();
        LogUtil.i("addItemssetupView");
        llChatReload = bind(R.id.llChatReload);
        mChatLoadingView = bind(R.id.tvChat_loading_view);
        llChatNull = bind(R.id.llChatNull);
        mNewMessageCount = bind(R.id.tv_new_message_count);
        mRecyclerView = bind(R.id.chatNewRecyclerView);
        mRefreshLayout = bind(R.id.trl_refresh);
        // Zero durations make every insert, change, move and trim apply at once without animation.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) false means the list is at its bottom, so every message
                // has been seen.
                if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
                    if (mNewMessageCount != null) {
                        mNewMessageCount.setVisibility(View.GONE);
                    }
                    mNewCount = 0;
                } else {
                    if (mNewMessageCount != null && mNewCount > 0) {
                        // More than 99 shows as "99+". For example, 150 shows "99+" and 42 shows
                        // "42".
                        String s = mNewCount > 99 ? "99+" : String.valueOf(mNewCount);
                        mNewMessageCount.setText(getString(R.string.wdcup_new_news) + s);
                        mNewMessageCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mAdapter = new ChatNewAdapter(getActivity(), mgdbID);
        mRecyclerView.setAdapter(mAdapter);
        layoutManager = new MiguLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //下拉刷新
        MgLogoLoading mgLogoLoading = new MgLogoLoading(getContext());
        mRefreshLayout.setHeaderView(mgLogoLoading);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down loads older messages. The time of item 0, the oldest shown, becomes
                // the lower bound. An empty list just stops the spinner.
                if (mAdapter.getItemCount()>0) {
                    long time = mAdapter.getItem(0).getTime();
                    chatListObject.setLastTime(time);
                    refreshChat();
                } else {
                    mRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        mNewMessageCount.setOnClickListener(this);
    }

    /**
     * A missing user interface or logged-in user leaves currentUser as it was.
     */
    private void initUser() {
        mUserInterface = new WrapinterfaceHelper().getUserInterface();
        if (mUserInterface != null) {
            currentUser = mUserInterface.getloginUserInfo(getActivity());
            if (currentUser != null){
                mAdapter.setCurrentUser(currentUser);
                ChatRoomController.getInstance().setUserId(currentUser.getUid());
            }
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.tv_new_message_count) {
            if (mRecyclerView != null&&mAdapter!=null) {
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                if (mNewMessageCount != null) {
                    mNewMessageCount.setText("");
                    mNewMessageCount.setVisibility(View.GONE);
                    mNewCount = 0;
                }
            }else{
                if (mNewMessageCount != null) {
                    mNewCount = 0;
                    mNewMessageCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inverted compared with RecyclerView: returns true when the list can no longer scroll that
     * way, and false before the view is bound.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null && !mRecyclerView.canScrollVertically(direction);
    }

    /**
     * Scrolls to the last item only if the list is already at the bottom, and reports whether it
     * did.
     */
    public boolean scrollToBtootm(){
        if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole list with items, in the given order.
     */
    @Override
    public void addItems(List<ChatPushBean> items) {
        LogUtil.i("addItems"+  items);
        mAdapter.clearData();
        mAdapter.addItems(0, items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Older page items are inserted before the existing ones.
     */
    @Override
    public void addMoreItems(List<ChatPushBean> items) {
        mAdapter.addItems(0, items);
    }

    public void addCacheItems(List<ChatPushBean> items) {
        mAdapter.addCacheItems(items);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationStatus = newConfig.orientation;
        // Trimming runs only when this page is visible and back in portrait.
        if (this.getUserVisibleHint() && configurationStatus ==  Configuration.ORIENTATION_PORTRAIT){
            removeDataBefore();
        }
    }

    /**
     * Trims old messages once the list holds 300 or more. Example: 350 items gives a target of
     * 150. If the first visible position is below 150, the list jumps to 150. After layout the
     * posted task sees 350 - 150 = 200 visible-or-below and removes everything before position
     * 149.
     */
    protected void removeDataBefore(){
        if (layoutManager != null) {
            int itemCount = mAdapter.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (itemCount >= 300) {
                itemCount -= 200;
                if (itemCount > firstVisibleItem && itemCount >= 100) {
                    if (mRecyclerView != null) {
                        layoutManager.scrollToPositionWithOffset(itemCount, 0);
                    }
                }
                // Posted so that findFirstVisibleItemPosition reads the layout after the jump
                // above, not before it.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int itemCount = mAdapter.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int visi = itemCount - firstVisibleItem;
                        if (visi >= 200) {
                            mAdapter.removeDataBefore(firstVisibleItem - 1);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    /**
     * Keeps the list at 200 items by dropping the oldest before adding. While the page is hidden
     * or not in portrait, only the current user's own messages go through the scrolling path.
     * Others are added silently and only raise mNewCount.
     */
    @Override
    public void addMessageToAdapter(ChatPushBean pushBean) {
        boolean isUserVisibleHint = getUserVisibleHint();
        List<ChatPushBean> data = mAdapter.getData();
        if (!isUserVisibleHint||configurationStatus != Configuration.ORIENTATION_PORTRAIT ) {
            if (TextUtils.equals(ChatRoomController.getInstance().getUserId(),pushBean.getUser().getId())){
                llChatReload.setVisibility(View.GONE);
                removeLoadingView();
                if (data!=null&&data.size()>=200){
                    // When item 0 is on screen, the view is moved to position 1 first so removing
                    // item 0 does not shift the visible content.
                    if (layoutManager!=null&&layoutManager.findFirstVisibleItemPosition()==0){
                        if (mRecyclerView!=null) {
                            layoutManager.scrollToPositionWithOffset(1, 0);
                        }
                    }
                    mAdapter.removeItem(0);
                }
                mAdapter.addItem(pushBean);
                showNewChatCount(pushBean);
            }else {
                if (mAdapter != null) {
                    if (data!=null&&data.size()>=200){
                        mAdapter.removeData(0);
                    }
                    mAdapter.addData(pushBean);
                    mNewCount++;
                }
            }
        }else {
            llChatReload.setVisibility(View.GONE);
            removeLoadingView();
            if (data!=null&&data.size()>=200){
                if (layoutManager!=null&&layoutManager.findFirstVisibleItemPosition()==0){
                    if (mRecyclerView!=null) {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    }
                }
                mAdapter.removeItem(0);
            }
            mAdapter.addItem(pushBean);
            showNewChatCount(pushBean);
        }
    }

    @Override
    public int getNewChatCount() {
        int newCount = 0;
        int itemCount = mAdapter.getItemCount();
        // Example: 120 items with position 100 last visible gives 19.
        newCount = itemCount - 1 - layoutManager.findLastVisibleItemPosition();
        return newCount;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int what) {
        // 2002 is the initial load and 2003 an older page. A non-"200" code or a JSON error passes
        // null on, which only updates the views.
        if (what == 2002 || what == 2003) {
            JSONObject jsonObject = dataObject.getData();
            List<ChatPushBean> chatPushBeans = null;
            try {
                if (jsonObject.getString("code").equals("200")) {
                    List<ChatBean> chatBeans = JSON.parseArray(jsonObject.getString("body"), ChatBean.class);
                    //转化成派发的数据格式
                    chatPushBeans = ChatRoomController.getInstance().chatBean2Push(chatBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refreshUI(chatPushBeans, what);
        }
    }

    public void refreshUI(List<ChatPushBean> data, int mNetWhat) {
        if (mNetWhat == 2002 ) {
            llChatReload.setVisibility(View.GONE);
            removeLoadingView();
            // finishRefreshing is reached here only when data is non-empty. The 2003 branch always
            // calls it.
            if (data != null&&data.size()>0) {
                addItems(data);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                finishRefreshing();
            }
            onChatNull();
        } else if (mNetWhat == 2003 ) {
            llChatReload.setVisibility(View.GONE);
            removeLoadingView();
            if (data != null&&data.size()>0) {
                addMoreItems(data);
            }
            finishRefreshing();
            onChatNull();
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int errorWhat, JSONObject data) {
        unlockUI();
        finishRefreshing();
        try {
            int code = data.optInt("code");
            if (code == 401&& getActivity() != null) {
                LoginUtil loginUtil = new LoginUtil(getActivity());
                loginUtil.startSDKLogin(getActivity());
            } else if (code == 1) {
                String msg = data.optString("msg");
                UiUtils.show_msg(getActivity(), msg);
            } else {
                if (getItemCount()>0){
                    UiUtils.show_msg(getActivity(), getString(R.string.wdcup_network_mistake));
                }else {
                    if (mRootView != null) {
                        llChatNull.setVisibility(View.GONE);
                        llChatReload.setVisibility(View.VISIBLE);
                        removeLoadingView();
                        LinearLayout llChatFailed = llChatReload.findViewById(R.id.llChatFailed);
                        llChatFailed.setVisibility(View.VISIBLE);
                        llChatFailed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                showLoadingView();
                                llChatFailed.setVisibility(View.GONE);
                                if (getDataObject() != null) {
                                    // A retry forces the network source when the data object
                                    // supports caching.
                                    if (getDataObject() instanceof CachedObject) {
                                        ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
                                    }
                                    getDataObject().refresh();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }

    private void showNewChatCount(ChatPushBean pushBean) {
        // Scrolls to the end when already at the bottom or when the message is the current user's
        // own. Otherwise the badge count grows.
        if (mRecyclerView!=null&&(!mRecyclerView.canScrollVertically(1)||(currentUser!=null&&TextUtils.equals(pushBean.getUser().getId(),currentUser.getUid())))){
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }else {
            mNewCount++;
            if (mNewMessageCount != null && mNewCount > 0) {
                String s = mNewCount > 99 ? "99+" : String.valueOf(mNewCount);
                mNewMessageCount.setText(getString(R.string.wdcup_new_news) + s);
                mNewMessageCount.setVisibility(View.VISIBLE);
            }
        }
        onChatNull();
    }

    /**
     * Caps the badge at the number of cached chats just added. Example: mNewCount 3, 5 chats, 20
     * from getNewChatCount gives min(8, 23) = 8. A result of 0 or less hides the badge and resets
     * the counter.
     */
    protected void onShowNewChatCount(List<ChatPushBean> pushBean){
        int tempCount = mNewCount;
        mNewCount = tempCount+getNewChatCount();
        if (pushBean!=null){
            int size = pushBean.size();
            mNewCount = (tempCount+size)<mNewCount?(tempCount+size):mNewCount;
        }
        if (mNewMessageCount != null && mNewCount > 0) {
            String s = mNewCount > 99 ? "99+" : String.valueOf(mNewCount);
            mNewMessageCount.setText(getString(R.string.wdcup_new_news) + s);
            mNewMessageCount.setVisibility(View.VISIBLE);
        } else {
            if (mNewMessageCount != null) {
                mNewCount = 0;
                mNewMessageCount.setText("");
                mNewMessageCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
        if (rotateAnimation != null){
            rotateAnimation.cancel();
        }
        if (scaleAnimation != null){
            scaleAnimation.cancel();
        }
    }

    private void onChatNull() {
        if (getItemCount()==0){
            llChatNull.setVisibility(View.VISIBLE);
        }else {
            llChatNull.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (mChatLoadingView != null) {
            mChatLoadingView.setVisibility(View.VISIBLE);
            ImageView imageView = mRootView.findViewById(R.id.loading_image);
            ImageView loading_player = mRootView.findViewById(R.id.loading_player);
            // The rotation is created once and reused. Each turn takes 800 ms and repeats until
            // removeLoadingView cancels it.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnimation);
            rotateAnimation.startNow();
            scaleAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), com.zendarel.mgfoundation.R.anim.scale_anim);
            if (loading_player != null) {
                loading_player.setAnimation(scaleAnimation);
            }
            scaleAnimation.startNow();
        }
    }

    /**
     * 移除加载标志
     */
    protected void removeLoadingView() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (mChatLoadingView != null) {
            ImageView imageView = mChatLoadingView.findViewById(com.cmcc.valrerex.layout.R.id.loading_image);
            imageView.clearAnimation();
            mChatLoadingView.setVisibility(View.GONE);
        }
    }

    abstract protected void refreshChat();

    private class ChatsRunnable implements Runnable {

        protected List<ChatPushBean> chats;

        public ChatsRunnable(List<ChatPushBean> chats) {
            this.chats = chats;
        }

        @Override
        public void run() {
            onChatsView(chats);
            // Releases the list once handed to onChatsView.
            chats = null;
        }

    }

    protected void onChats(List<ChatPushBean> chats) {
        runOnUiThread(new ChatsRunnable(chats));
    }

    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // Work is dropped when there is no live activity to run it on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    /**
     * No-op by default. Subclasses override it to handle chats on the UI thread.
     */
    protected void onChatsView(List<ChatPushBean> chats) {

    }
}
