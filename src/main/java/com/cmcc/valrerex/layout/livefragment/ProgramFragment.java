/*
 * Shows a live channel's program guide as two lists: days, and the items of the selected day.
 * setupView reads the arguments, builds both adapters with their click handlers and asks
 * LiveDetailObject for the schedule of the day taken from the content id. Results come back
 * through refreshUI, which stores the bean and calls updateView. updateView picks the day and item
 * positions, posts the current item on EventBus, binds both adapters and queries subscription
 * status, whose reply arrives in onSuccess. EventBus registration in onCreateBM is undone in
 * onDestroy, and updateVideoInfo reloads the guide when the playing content or node changes.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.UpdateDeleeteCollectDataMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramContentRecyclerAdapter;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramRecyclerAdapter;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.model.LiveDetailObject;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the SubscribeCallback for the batch status query in querySubscribeStatus; the
 * per-item subscribe and cancel requests use their own anonymous callbacks instead.
 */
public class ProgramFragment extends BaseFragment implements SubscribeObject.SubscribeCallback {

    /**
     * Argument keys written by newInstance and read back in setupView, not in onCreate.
     */
    public static final String ARG_CONTENT_ID = "arg_content_id";
    public static final String ARG_NODE_ID = "arg_node_id";
    public static final String ARG_IMG_URL = "arg_img_url";
    public static final String ARG_SHARE_TITLE = "arg_share_title";

    private RecyclerView mProgramView;
    private RecyclerView mProgramContentView;
    private ProgressBar mLoadingProgressBar;
    private String mContentId;
    private String mNodeId;
    /**
     * The empty default survives only when the fragment has no arguments at all; if arguments
     * exist without this key, Bundle.getString returns null and replaces it.
     */
    private String mImgUrl = "";
    private String mShareTitle = "";
    private LiveDetailObject mLiveDetailObject;
    private LiveDetailBean mLiveDetailBean;
    private ProgramRecyclerAdapter mProgramAdapter;
    private ProgramContentRecyclerAdapter mProgramContentAdapter;
    private NetworkManager mNetworkManager;
    private User mCurrentUser;
    /**
     * Index of the selected day, with -1 meaning none chosen yet. updateView and
     * onConfigurationChanged derive it from mContentId only while it is -1. A day tap sets it and
     * updateVideoInfo resets it to -1.
     */
    private int mDatePosition = -1;

    public ProgramFragment() {

    }

    /**
     * Only packs the four strings into the arguments Bundle, so they survive fragment recreation;
     * none of them is validated here.
     */
    public static ProgramFragment newInstance(String contentId, String nodeID, String imgUrl, String shareTitle) {
        ProgramFragment fragment = new ProgramFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_ID, contentId);
        args.putString(ARG_NODE_ID, nodeID);
        args.putString(ARG_IMG_URL, imgUrl);
        args.putString(ARG_SHARE_TITLE, shareTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int operation) {
        if (baseObject instanceof LiveDetailObject) {
            mLiveDetailBean = ((LiveDetailObject) baseObject).getLiveDetailBean();
            updateView();
            if (mLoadingProgressBar != null) {
                mLoadingProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered guard keeps unregister symmetric with the guarded register in
        // onCreateBM.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreateBM from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_program;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCurrentUser = UserService.getInstance(getContext()).getActiveAccountInfo();
    }

    @Override
    protected void setupView() {
        super.setupView();
        mProgramView = (RecyclerView) bind(R.id.rv_program);
        mProgramContentView = (RecyclerView) bind(R.id.rv_program_content);
        mLoadingProgressBar = (ProgressBar) bind(R.id.pb_loading);

        // Without arguments, mContentId and mNodeId stay null and the schedule request goes out
        // with today's date and a null node.
        if (getArguments() != null) {
            mContentId = getArguments().getString(ARG_CONTENT_ID);
            mNodeId = getArguments().getString(ARG_NODE_ID);
            mImgUrl = getArguments().getString(ARG_IMG_URL);
            mShareTitle = getArguments().getString(ARG_SHARE_TITLE);
        }
        mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        // This instance has no listener. It is replaced before the method returns, and the day
        // click handler reads the field only when tapped, so taps always use the replacement.
        mLiveDetailObject = new LiveDetailObject(mNetworkManager, mNodeId);
        if (mProgramView != null) {
            mProgramAdapter = new ProgramRecyclerAdapter(getContext());
            mProgramAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder,
                        View v, int position) {
                    // Storing the tapped index keeps updateView from recomputing the day from
                    // mContentId when this day's schedule arrives. For example, tapping row 2
                    // highlights row 2 and fetches that day's items by its program value;
                    // refreshUI then rebinds with day 2.
                    mDatePosition = position;
                    mProgramAdapter.setSelectPosition(position);
                    mProgramAdapter.notifyDataSetChanged();
                    // The bounds check stops a stale position from indexing past the day list
                    // after a rebind.
                    if (mProgramAdapter.getData() != null &&
                            position >= 0 && position < mProgramAdapter.getData().size()) {
                        LiveDetailBean.BodyBean.ProgramBean programBean
                                = mProgramAdapter.getData().get(position);
                        String date = programBean.getProgramValue();
                        mLiveDetailObject.getProgram(mNodeId, date);
                    }
                }
            });
            MiguLinearLayoutManager llManager = new MiguLinearLayoutManager(getContext());
            llManager.setOrientation(LinearLayoutManager.VERTICAL);
            mProgramView.setAdapter(mProgramAdapter);
            mProgramView.setHasFixedSize(true);
            mProgramView.setLayoutManager(llManager);
        }

        if (mProgramContentView != null) {
            mProgramContentAdapter = new ProgramContentRecyclerAdapter(getContext());
            mProgramContentAdapter.setContentId(mContentId);
            mProgramContentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, final RecyclerView.ViewHolder holder,
                        View v, int position) {
                    // Unlike the day handler, getData() is not null-checked here; a null item at
                    // the position is skipped.
                    if (position >= 0 &&
                            position < mProgramContentAdapter.getData().size() &&
                            mProgramContentAdapter.getData().get(position) != null) {
                        final LiveDetailBean.BodyBean.ProgramBean.ContentBean bean =
                                mProgramContentAdapter.getData().get(position);
                        // Start times are compared with the current epoch milliseconds. An item
                        // that has not started yet toggles its subscription; one that is running
                        // or over goes to playback.
                        if (System.currentTimeMillis() < bean.getStartTime()) {
                            // The bean carries the channel's share title as its name, the item's
                            // name as its subtitle, and the item's start and end times, which the
                            // alarm calls below also receive.
                            final VideoBean videoBean = new VideoBean();
                            videoBean.setId(bean.getContId());
                            videoBean.setContName(mShareTitle);
                            videoBean.setShareSubTitle(bean.getContName());
                            videoBean.setImgUrl(mImgUrl);
                            videoBean.seteTime(bean.getEndTime());
                            videoBean.setsTime(bean.getStartTime());

                            String action;
                            // A status of exactly 1 means subscribed and leads to cancelling; any
                            // other value, including 0, leads to subscribing.
                            if (bean.getSubscribeStatus() != 1) {
                                SubscribeObject subscribeObject = new SubscribeObject(mNetworkManager);
                                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    @Override
                                    public void onSuccess(int operation, JSONObject response,
                                            List<SubscribeBean> subscribeBeanList) {
                                        // On success the local alarm is set and the item is
                                        // flagged as subscribed, so the next tap takes the cancel
                                        // branch. The toast and refresh are skipped only when the
                                        // captured holder is null.
                                        VideoAlarmModel.subScribleAlarm(videoBean, bean.getStartTime(), bean.getEndTime());
                                        bean.setSubscribeStatus(1);
                                        if (holder != null) {
                                            UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.livefragment_subscribe_success));
                                            mProgramContentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFail(int operation, String errorCode) {
                                        UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_subscribe_failed));
                                    }
                                });
                                subscribeObject.addSubscribe(videoBean, videoBean.getType());
                                // This label is only passed to the probe interceptor below; it
                                // does not affect the request.
                                action = "INTERACTION_SUBSCRIBE";

                            } else {
                                // Each tap creates a fresh SubscribeObject, so two quick taps can
                                // send two requests before either reply updates the status.
                                SubscribeObject subscribeObject = new SubscribeObject(mNetworkManager);
                                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    @Override
                                    public void onSuccess(int operation, JSONObject response,
                                            List<SubscribeBean> subscribeBeanList) {
                                        // Reverses the success path of subscribing: the alarm is
                                        // removed and the status returns to 0, so the next tap
                                        // subscribes again.
                                        VideoAlarmModel.cancelsubscriblealarm(videoBean, bean.getStartTime(), bean.getEndTime());
                                        bean.setSubscribeStatus(0);
                                        if (holder != null) {
                                            UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.livefragment_del_subscribe));
                                            mProgramContentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFail(int operation, String errorCode) {
                                        UiUtil.showMessage(ApplicationContext.application.getString(
                                                com.cmcc.valrerex.player.R.string.mgplayer_has_cancelsubscribe_failed));
                                    }
                                });
                                // Cancelling is keyed by the content id alone; the VideoBean is
                                // used only for the alarm removal.
                                subscribeObject.deletesubscribe(bean.getContId());
                                action = "INTERACTION_CANCEL_SUBSCRIBE";
                            }
                            // Runs as soon as the request is sent, before its callback, so it is
                            // recorded whether or not the subscription change succeeds.
                            RouterRule.getInstance().addProbeIntercepter(
                                    "PLAY_LIVE_DETAIL", action, bean.getContId());

                        } else {
                            // For past or running items a status of 1 means the item cannot be
                            // played, and only a message is shown.
                            if (bean.getStatus() == 1) {
                                UiUtil.showMessage(getString(R.string.alert_not_copyright));
                            } else {
                                //表示回看，跳转到直播详情页
                                TVManager.getInstance().setbSetEpisodeTv(true);
                                // Setting the adapter's content id to the tapped item moves the
                                // highlight before the jump; updateView later resets it to
                                // mContentId when the schedule is rebound.
                                String contentId = bean.getContId();
                                mProgramContentAdapter.setContentId(contentId);
                                mProgramContentAdapter.notifyDataSetChanged();
                                // The action is fetched by type and its params are overwritten in
                                // place. This path always marks the user as VIP and targets the
                                // live page id from VariableConstant.
                                ActionBean action = ActionHolder.getInstance().
                                        getActionByType("JUMP_DETAIL_PAGE");
                                action.params.pageID = VariableConstant.getInstance().getLivePageId();
                                action.params.location = RouterUtils.getLocation(action.params.pageID, "RELATED_INFO", "LIST");
                                action.params.contentID = contentId;
                                action.params.extra.put("isVip", "true");
                                // Routing uses the fragment's context; jumpMemberCenter below uses
                                // getActivity() instead.
                                RouterRule.getInstance().processAction(getContext(), action);
                            }
                        }
                    }
                }
            });
            MiguLinearLayoutManager llManager = new MiguLinearLayoutManager(getContext());
            llManager.setOrientation(LinearLayoutManager.VERTICAL);
            mProgramContentView.setAdapter(mProgramContentAdapter);
            mProgramContentView.setHasFixedSize(true);
            mProgramContentView.setLayoutManager(llManager);
        }

        //获取节目单
        if (mNetworkManager == null) {
            mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        }
        // This second loader replaces the one built above and is the only one with a listener, so
        // its results reach refreshUI.
        mLiveDetailObject = new LiveDetailObject(mNetworkManager, mNodeId);
        mLiveDetailObject.setListener(this);
        // The day comes from the content id when that id is long enough, otherwise today's date;
        // see getContentDate.
        String date = getContentDate(mContentId);
        mLiveDetailObject.getProgram(mNodeId, date);
    }

    /**
     * Parses the account's user type as an integer and treats any positive value as VIP. For
     * example "2" gives true and "0" gives false. A null or non-numeric value makes parseInt
     * throw, the exception is swallowed, and the result is false.
     */
    private boolean isVip(User user) {
        String userType = user.getUserType();
        try {
            int type = Integer.parseInt(userType);
            return (type > 0);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds a page-open action to MEMBER_CENTER with reason LIVE_LOOKBACK and isVip false,
     * carrying the current content id, and routes it through the hosting activity.
     */
    private void jumpMemberCenter() {
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MEMBER_CENTER";
        action.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        action.params.extra.put("reason", "LIVE_LOOKBACK");
        action.params.extra.put("isVip", "false");
        try {
            action.params.contentID = mContentId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterRule.getInstance().processAction(getActivity(), action);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Like updateView, this computes the day from mContentId only when none is chosen, so a
        // rotation keeps a day the user tapped.
        if (mDatePosition == -1) {
            mDatePosition = getDatePosition(mContentId);
        }
        // Only scrolls, without animation and without rebinding. Before any schedule has loaded,
        // both helpers return 0 and the lists scroll to their top.
        int contentPosition = getCurrentPosition(mContentId, mDatePosition);
        LogUtil.d("dev, ProgramFragment: updateView --> programPosition = "
                + mDatePosition + ", contentPosition = " + contentPosition);
        if (mProgramView != null) {
            mProgramView.scrollToPosition(mDatePosition);
        }
        if (mProgramContentView != null) {
            mProgramContentView.scrollToPosition(contentPosition);
        }
    }

    /**
     * Must run after mLiveDetailBean is set. It computes both positions first, then posts the
     * current item, then binds the day list and the item list, and each step checks its own
     * bounds. A null or empty schedule leaves the adapters unchanged.
     */
    private void updateView() {
        if (mDatePosition == -1) {
            mDatePosition = getDatePosition(mContentId);
        }
        // When no item in the chosen day matches the content id or is airing now, this is 0, so
        // the first item is posted and scrolled to.
        int contentPosition = getCurrentPosition(mContentId, mDatePosition);
        LogUtil.d("dev, ProgramFragment: updateView --> programPosition = "
                + mDatePosition + ", contentPosition = " + contentPosition);
        //将标题和介绍传递给player
        if (mLiveDetailBean != null && mLiveDetailBean.getBody() != null
                && mLiveDetailBean.getBody().getProgram() != null
                && mLiveDetailBean.getBody().getProgram().size() > mDatePosition
                && mDatePosition >= 0) {

            // The size and non-negative checks keep a stale mDatePosition or contentPosition from
            // indexing outside the lists before the ContentBean is posted.
            LiveDetailBean.BodyBean.ProgramBean program = mLiveDetailBean.getBody().getProgram().get(mDatePosition);
            if (program != null && program.getContent() != null
                    && program.getContent().size() > contentPosition && contentPosition >= 0) {
                LiveDetailBean.BodyBean.ProgramBean.ContentBean content = program.getContent().get(contentPosition);
                EventBus.getDefault().post(content);
            }
        }

        if (mProgramAdapter != null && mLiveDetailBean != null
                && mLiveDetailBean.getBody() != null
                && mLiveDetailBean.getBody().getProgram() != null) {
            // The selection is set before bindData so the rebuilt day list already shows the
            // highlight.
            mProgramAdapter.setSelectPosition(mDatePosition);
            mProgramAdapter.bindData(mLiveDetailBean.getBody().getProgram(), true);
            if (mProgramView != null) {
                mProgramView.smoothScrollToPosition(mDatePosition);
            }
        }
        if (mProgramContentAdapter != null && mProgramAdapter != null
                && mLiveDetailBean != null
                && mLiveDetailBean.getBody() != null
                && mLiveDetailBean.getBody().getProgram() != null
                && mDatePosition >= 0 && mDatePosition < mLiveDetailBean.getBody().getProgram().size()) {
            LiveDetailBean.BodyBean.ProgramBean programBean =
                    mLiveDetailBean.getBody().getProgram().get(mDatePosition);
            if (programBean != null) {
                // Resetting the content id makes the highlight follow the playing content again,
                // undoing a highlight moved by a playback tap.
                mProgramContentAdapter.setContentId(mContentId);
                mProgramContentAdapter.bindData(programBean.getContent(), true);
                //直播订阅
                querySubscribeStatus(programBean.getContent());
            }
            if (mProgramContentView != null) {
                mProgramContentView.smoothScrollToPosition(contentPosition);
            }
        }
    }

    /**
     * Joins the item ids with commas and asks for all their statuses in one request. For example,
     * ids A and B build "A,B," and the trailing comma is cut to give "A,B". An empty list builds
     * "" and sends nothing, and a null id is appended as the text "null".
     */
    private void querySubscribeStatus(List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> programBeanContent) {
        if (programBeanContent != null) {
            String ids = "";
            for (int i = 0; i < programBeanContent.size(); i++) {
                ids += (programBeanContent.get(i).getContId() + ",");
            }
            if (ids.length() > 0) {
                SubscribeObject subscribeObject = new SubscribeObject(mNetworkManager);
                // The reply goes to this fragment's onSuccess and onFail, which update the
                // adapter's data in place.
                subscribeObject.setSubscribeCallback(this);
                subscribeObject.querySubscribeStatusList(ids.substring(0, ids.length() - 1));
            }
        }
    }

    private String getContentDate(String contentId) {
        // Today's date in the default time zone and locale, used when the content id is too short.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Only ids of 18 or more characters qualify; the eight characters at indexes 9 to 16 are
        // returned as the date to request.
        if (!TextUtils.isEmpty(contentId) && contentId.length() > 17) {
            return contentId.substring(9, 17);
        }
        return date;
    }

    /**
     * 获取当前播放节目下标
     */
    private int getDatePosition(String contentId) {
        // Scans every day and every item in order. The first item whose id equals contentId
        // returns its day at once. Otherwise the last day holding an item airing now wins, because
        // later matches overwrite select. With neither, or with no schedule, the result is 0. For
        // example, no id match and live items in days 1 and 3 give 3.
        int position = 0, select = 0;
        if (mLiveDetailBean != null
                && mLiveDetailBean.getBody() != null
                && mLiveDetailBean.getBody().getProgram() != null) {
            for (int i = 0; i < mLiveDetailBean.getBody().getProgram().size(); i++) {
                LiveDetailBean.BodyBean.ProgramBean programBean =
                        mLiveDetailBean.getBody().getProgram().get(i);
                if (programBean != null && programBean.getContent() != null) {
                    List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> programContent = programBean.getContent();
                    for (int j = 0; j < programContent.size(); j++) {
                        LiveDetailBean.BodyBean.ProgramBean.ContentBean bean = programContent.get(j);
                        boolean currentLive = TextUtils.equals(contentId,
                                bean.getContId());
                        boolean onLive = (System.currentTimeMillis() >= bean.getStartTime())
                                && (System.currentTimeMillis() < bean.getEndTime());
                        if (currentLive) {
                            return i;
                        } else if (onLive) {
                            select = i;
                        }
                    }
                }
            }
            position = select;
        }
        return position;
    }

    /**
     * 获取当前播放节目内容的下标
     */
    private int getCurrentPosition(String contentId, int dayPosition) {
        // Applies the same rule as getDatePosition within one day: an exact id match returns at
        // once, otherwise the last item airing now is chosen, otherwise 0. An out-of-range or -1
        // day also gives 0.
        int position = 0, select = 0;
        if (mLiveDetailBean != null
                && mLiveDetailBean.getBody() != null
                && mLiveDetailBean.getBody().getProgram() != null
                && dayPosition >= 0 && dayPosition < mLiveDetailBean.getBody().getProgram().size()) {
            LiveDetailBean.BodyBean.ProgramBean programBean =
                    mLiveDetailBean.getBody().getProgram().get(dayPosition);
            if (programBean != null && programBean.getContent() != null) {
                List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> programContent = programBean.getContent();
                for (int i = 0; i < programContent.size(); i++) {
                    LiveDetailBean.BodyBean.ProgramBean.ContentBean bean = programContent.get(i);
                    boolean currentLive = TextUtils.equals(contentId,
                            bean.getContId());
                    boolean onLive = (System.currentTimeMillis() >= bean.getStartTime())
                            && (System.currentTimeMillis() < bean.getEndTime());
                    if (currentLive) {
                        return i;
                    } else if (onLive) {
                        select = i;
                    }
                }
            }
            position = select;
        }
        return position;
    }

    /**
     * Does nothing when both ids are unchanged. Otherwise it clears the day selection and loads
     * the schedule for the day taken from the new content id; the result reaches refreshUI, which
     * rebinds both lists.
     */
    public void updateVideoInfo(String contentId, String nodeId) {
        if (!TextUtils.equals(contentId, mContentId) || !TextUtils.equals(nodeId, mNodeId)) {
            mContentId = contentId;
            mNodeId = nodeId;
            mDatePosition = -1;
            LogUtil.d("dev, ProgramFragment: updateVideoInfo --> mContentId = "
                    + mContentId + ", mNodeId = " + mNodeId);
            if (mNetworkManager == null) {
                mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
            }
            mLiveDetailObject = new LiveDetailObject(mNetworkManager, mNodeId);
            mLiveDetailObject.setListener(this);
            String date = getContentDate(contentId);
            mLiveDetailObject.getProgram(mNodeId, date);
        }
    }

    @Override
    public void onSuccess(int operation, JSONObject response, List<SubscribeBean> subscribeBeanList) {
        if (response != null) {
            try {
                JSONArray subscribeStatus = response.optJSONObject("body").optJSONArray("subscribeStatus");
                List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> contentBeanList = mProgramContentAdapter.getData();
                for (int i = 0; i < subscribeStatus.length(); i++) {
                    JSONObject array = subscribeStatus.optJSONObject(i);
                    String sourceId = array.optString("sourceId", "");
                    boolean isSubscribe = array.optBoolean("isSubscribe", false);
                    for (int j = 0; j < contentBeanList.size(); j++) {
                        if (sourceId.equals(contentBeanList.get(j).getContId())) {
                            if (isSubscribe) {
                                contentBeanList.get(j).setSubscribeStatus(1);
                            } else {
                                contentBeanList.get(j).setSubscribeStatus(0);
                            }
                            break;
                        }
                    }
                }
                // A single refresh after all entries are applied, rather than one per changed
                // item.
                mProgramContentAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int operation, String errorCode) {
        if (UserService.getInstance(getActivity()).hasActiveAccount()) {
            UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_subscribe_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateDeleeteCollectDataMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContentId())
                || mProgramContentAdapter == null || mProgramContentAdapter.getData() == null) {
            return;
        }
        List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> contentBeans = mProgramContentAdapter.getData();
        boolean update = false;
        for (LiveDetailBean.BodyBean.ProgramBean.ContentBean bean : contentBeans) {
            if (TextUtils.equals(bean.getContId(), message.getContentId())) {
                update = true;
                break;
            }
        }
        if (update) {
            mProgramContentAdapter.setContentId(message.getContentId());
            mProgramContentAdapter.notifyDataSetChanged();
        }
    }


}
