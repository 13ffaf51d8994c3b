/*
 * Shows a side popup with a live channel's program guide: a list of dates and the programs of the
 * selected date. initView builds both lists and, when a channel id can be derived, requests the
 * guide through LiveDetailObject. The answer comes back through dataObjectChanged, and updateView
 * then picks the date and program to select, binds both lists and asks for the reservation status
 * of the shown programs; that answer arrives in onSuccess. Tapping a date fetches that day again.
 * Tapping a program that has not started toggles its reservation, and tapping one that has started
 * opens its detail page and closes the popup.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.ProgramContentRecyclerAdapter;
import com.cmcc.valrerex.player.adapter.ProgramRecyclerAdapter;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.player.bean.LiveDetailBean.BodyBean.ProgramBean;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.model.LiveDetailObject;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramPopupWindow extends BasePopupWindow implements BaseObjectListener, SubscribeObject.SubscribeCallback {

    public static final String ARG_NODE_ID = "arg_node_id";
    public static final String ARG_CONTENT_ID = "arg_content_id";

    private RecyclerView mProgramView;
    private RecyclerView mProgramContentView;
    private ProgramRecyclerAdapter mProgramAdapter;
    private ProgramContentRecyclerAdapter mProgramContentAdapter;

    private User mCurrentUser;

    private LiveDetailObject mLiveDetailObject;
    private LiveDetailBean mLiveDetailBean;
    private String mNodeId;// 频道ID
    private String mContentId; // 当前播放的contID
    private String mShareTitle; // 分享标题
    private String mCoverImg; // 分享封面
    /**
     * Stays -1 until the user taps a date; while it is -1, updateView derives the date from the
     * content id, and after a tap the chosen date is kept across reloads.
     */
    private int mDatePosition = -1;
    /**
     * The time argument is stored as the content id, and its first nine characters become the
     * channel id: a 20-character id gives its 9-character prefix, an id of 9 or fewer characters
     * is used whole, and null leaves the channel id null so initView sends no request.
     */
    public ProgramPopupWindow(Activity activity, View parentView, String time, String shareTitle, String coverImg) {
        super(activity, parentView);
        this.mContentId = time;
        this.mShareTitle = shareTitle;
        this.mCoverImg = coverImg;
        mCurrentUser = UserService.getInstance(mContext).getActiveAccountInfo();
        if (mContentId != null && mContentId.length() > 9) {
            mNodeId = mContentId.substring(0, 9);
        } else {
            mNodeId = mContentId;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.program_popup;
    }

    @Override
    public void initView() {
        mProgramView = (RecyclerView) bind(R.id.rv_program);
        mProgramContentView = (RecyclerView) bind(R.id.rv_program_content);
        if (mProgramView != null) {
            mProgramAdapter = new ProgramRecyclerAdapter(mContext);
            mProgramAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                    // Records the tapped date and fetches its guide; the result returns through
                    // dataObjectChanged to updateView, which keeps this position because it is no
                    // longer -1.
                    mDatePosition = position;
                    mProgramAdapter.setSelectPosion(position);
                    mProgramAdapter.notifyDataSetChanged();
                    if (mProgramAdapter.getData() != null && position >= 0 && position < mProgramAdapter.getData().size()) {
                        String datePosition = mProgramAdapter.getData().get(position).getProgramValue();
                        mLiveDetailObject.getProgram(mNodeId, datePosition);
                    }
                }
            });
            MiguLinearLayoutManager layout = new MiguLinearLayoutManager(mContext);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            mProgramView.setAdapter(mProgramAdapter);
            mProgramView.setHasFixedSize(true);
            mProgramView.setLayoutManager(layout);
        }

        if (mProgramContentView != null) {
            mProgramContentAdapter = new ProgramContentRecyclerAdapter(mContext);
            mProgramContentAdapter.setContentId(mContentId);
            mProgramContentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, final RecyclerView.ViewHolder holder, View view, int position) {
                    // Guards against a position that no longer fits the adapter's current data,
                    // e.g. after a reload.
                    if(null != mProgramContentAdapter && null != mProgramContentAdapter.getData() && mProgramContentAdapter.getData().size() > position && mProgramContentAdapter.getData().get(position) != null) {
                        final ProgramBean.ContentBean contentBean = mProgramContentAdapter.getData().get(position);
                        long currentTime = System.currentTimeMillis();
                        // Programs whose start time is still ahead of the clock get a reservation
                        // toggle; programs already started or ended are opened for playing.
                        if (currentTime < contentBean.getStartTime()) {
                            // 预约
                            final VideoBean bean = new VideoBean();
                            bean.setId(contentBean.getContId());
                            bean.setContName(mShareTitle);
                            bean.setImgUrl(mCoverImg);
                            bean.setShareSubTitle(contentBean.getContName());
                            bean.seteTime(contentBean.getEndTime());
                            bean.setsTime(contentBean.getStartTime());
                            NetworkManager mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
                            String action;
                            // Status 1 means reserved, as the callbacks set 1 on reserve and 0 on
                            // cancel; any other value is treated as not reserved.
                            if (contentBean.getSubscribeStatus() != 1) { // 预约
                                SubscribeObject object = new SubscribeObject(mNetworkManager);
                                object.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    @Override
                                    public void onSuccess(int i, JSONObject response, List<SubscribeBean> subscribeBeans) {
                                        // Besides the server reservation, a local alarm is set for
                                        // the program's time span, and the status is changed in
                                        // place so the list redraws without another fetch.
                                        VideoAlarmModel.subScribleAlarm(bean, contentBean.getStartTime(), contentBean.getEndTime());
                                        contentBean.setSubscribeStatus(1);
                                        if (holder != null) {
                                            UiUtil.showMessage(mContext.getString(R.string.livefragment_subscribe_success));
                                            mProgramContentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        UiUtil.showMessage(mContext.getString(R.string.mgplayer_has_subscribe_failed));
                                    }
                                });
                                object.addSubscribe(bean, bean.getType());
                                action = "INTERACTION_SUBSCRIBE";
                            } else { // 取消预约
                                SubscribeObject object = new SubscribeObject(mNetworkManager);
                                object.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    @Override
                                    public void onSuccess(int i, JSONObject response, List<SubscribeBean> subscribeBeans) {
                                        VideoAlarmModel.cancelsubscriblealarm(bean, contentBean.getStartTime(), contentBean.getEndTime());
                                        contentBean.setSubscribeStatus(0);
                                        if (holder != null) {
                                            UiUtil.showMessage(mContext.getString(R.string.livefragment_del_subscribe));
                                            mProgramContentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        UiUtil.showMessage(mContext.getString(R.string.mgplayer_has_cancelsubscribe_failed));
                                    }
                                });
                                object.deletesubscribe(contentBean.getContId());
                                action = "INTERACTION_CANCEL_SUBSCRIBE";
                            }

                            // Recorded as soon as the request is sent, with the action chosen
                            // above, whatever the request's result.
                            RouterRule.getInstance().addProbeIntercepter("PLAY_LIVE_DETAIL_FULL_SCREEN", action, contentBean.getContId());
                        } else {
                            // Marks the tapped program as the current one, routes to its detail
                            // page on the live page, then closes the popup.
                            String contId = contentBean.getContId();
                            mProgramContentAdapter.setContentId(contId);
                            mProgramContentAdapter.notifyDataSetChanged();
                            ActionHolder actionHolder = ActionHolder.getInstance();
                            ActionBean actionBean = actionHolder.getActionByType("JUMP_DETAIL_PAGE");
                            actionBean.params.contentID = contId;
                            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                            RouterRule.getInstance().processAction(getContentView().getContext(), actionBean);
                            dismiss();
                        }
                    }
                }
            });
            MiguLinearLayoutManager layout = new MiguLinearLayoutManager(mContext);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            mProgramContentView.setAdapter(mProgramContentAdapter);
            mProgramContentView.setHasFixedSize(true);
            mProgramContentView.setLayoutManager(layout);
        }
        
        // The first request uses the date taken from the content id, or today's date when the id
        // carries none.
        if (!TextUtils.isEmpty(mNodeId)) {
            RetrofitNetworkManager manager = new RetrofitNetworkManager(Constants.NETWORK_BASE_URL);
            mLiveDetailObject = new LiveDetailObject(manager, mNodeId);
            mLiveDetailObject.setListener(this);
            String datePosition = getContentDate(mContentId);
            mLiveDetailObject.getProgram(mNodeId, datePosition);
        }
    }

    /**
     * Order matters: the date index is resolved first, the program index within that date is
     * computed from it, and only then are both lists bound and scrolled.
     */
    private void updateView() {
        // 获取指定节目的日期及天数， 获取节目内容的当前节目
        if (mDatePosition == -1) {
            mDatePosition = getDatePosition(mContentId);
        }
        int selectPosition = getCurrentPosition(mContentId, mDatePosition);
        
        if (mProgramAdapter != null && mLiveDetailBean != null) {
            // The selection is set before binding so the date list draws with the right row
            // highlighted.
            mProgramAdapter.setSelectPosion(mDatePosition);
            mProgramAdapter.bindData(mLiveDetailBean.getBody().getProgram(), true);
            if (null != mProgramView) {
                mProgramView.smoothScrollToPosition(mDatePosition);
            }
        }
        // Reads the selection back from the adapter, which holds mDatePosition here, and binds
        // only when it is a valid index into the program list.
        if (mProgramContentAdapter != null && mProgramAdapter != null && mLiveDetailBean != null && mLiveDetailBean.getBody() != null && mLiveDetailBean.getBody().getProgram() != null 
                && mProgramAdapter.getSelectPosition() >= 0 && mProgramAdapter.getSelectPosition() < mLiveDetailBean.getBody().getProgram().size()) {
            
            int datePosition = mProgramAdapter.getSelectPosition();
            ProgramBean programBean = mLiveDetailBean.getBody().getProgram().get(datePosition);
            if (programBean != null) {
                mProgramContentAdapter.bindData(programBean.getContent(), true);
                querySubscribeStatus(programBean.getContent());
            }
            if (null != mProgramContentView) {
                mProgramContentView.smoothScrollToPosition(selectPosition);
            }
        }
    }

    /**
     * 批量获取预约和节目单订阅状态
     *
     * @param contentBean
     */
    private void querySubscribeStatus(List<ProgramBean.ContentBean> contentBean) {
        if (contentBean != null) {
            String sourceId = "";
            for (int j = 0; j < contentBean.size(); j++) {
                sourceId = sourceId.concat(contentBean.get(j).getContId() + ",");
            }
            if (sourceId.length() > 0) {
                NetworkManager manager = RetrofitNetworkManager.getInstance(mContext);
                SubscribeObject object = new SubscribeObject(manager);
                object.setSubscribeCallback(this);
                object.querySubscribeStatusList(sourceId.substring(0, sourceId.length() - 1));
            }
        }
    }
    
    /**
     * Characters 9 to 16 of the content id are read as a yyyyMMdd date; ids of 17 characters or
     * fewer, or empty, fall back to today's date from the device clock.
     */
    private String getContentDate(String contentId) {
        String datePosition = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!TextUtils.isEmpty(contentId) && contentId.length() > 17) {
            datePosition = contentId.substring(9, 17);
        }
        return datePosition;
    }
    
    /**
     * Returns the first date index that holds the exact content id. Without a match it returns the
     * last date index with a program airing now, and otherwise 0. For example, if date 2 holds the
     * id, 2 is returned even when a program on date 4 is airing.
     */
    private int getDatePosition(String contentId) {
        int datePosition = 0;
        if(null != mLiveDetailBean && mLiveDetailBean.getBody() != null && mLiveDetailBean.getBody().getProgram() != null) {
            for (int i = 0;i < mLiveDetailBean.getBody().getProgram().size(); i++) {
                ProgramBean programBean = mLiveDetailBean.getBody().getProgram().get(i);
                if (programBean != null && programBean.getContent() != null) {
                    List<ProgramBean.ContentBean> contentBeanList = programBean.getContent();
                    for (int j = 0;j < contentBeanList.size(); j++) {
                        ProgramBean.ContentBean contentBean = contentBeanList.get(j);
                        boolean isSameContentId = TextUtils.equals(contentId, contentBean.getContId());
                        boolean isInboundsContentId = System.currentTimeMillis() >= contentBean.getStartTime()
                                && System.currentTimeMillis() < contentBean.getEndTime();
                        if (isSameContentId) {
                            return i;
                        } else if (isInboundsContentId) {
                            datePosition = i;
                        }
                    }
                }
            }
        }
        return datePosition;
    }
    
    /**
     * Same rule within one date: the exact content id wins and stops the scan; without it, the
     * last program airing now is used. An out-of-range date index or missing data gives 0.
     */
    private int getCurrentPosition(String contentId, int datePosition) {
        int index = 0;
        if(null != mLiveDetailBean && mLiveDetailBean.getBody() != null && mLiveDetailBean.getBody().getProgram() != null
                && datePosition >= 0 && datePosition < mLiveDetailBean.getBody().getProgram().size()) {
            ProgramBean programBean = mLiveDetailBean.getBody().getProgram().get(datePosition);
            if (programBean != null && programBean.getContent() != null) {
                List<ProgramBean.ContentBean> contentBeanList = programBean.getContent();
                for (int j = 0;j < contentBeanList.size(); j++) {
                    ProgramBean.ContentBean contentBean = contentBeanList.get(j);
                    boolean isSameContentId = TextUtils.equals(contentId, contentBean.getContId());
                    boolean isInboundsContentId = System.currentTimeMillis() >= contentBean.getStartTime()
                            && System.currentTimeMillis() < contentBean.getEndTime();
                    if (isSameContentId) {
                        index = j;
                        break;
                    } else if (isInboundsContentId) {
                        index = j;
                    }
                }
            }
        }
        return index;
    }

    /**
     * A user type that is null or not a number fails to parse and counts as 0, so only a positive
     * number returns true.
     */
    private boolean isVip(User user) {
        String type = user.getUserType();
        int codeInt = 0;
        try {
            codeInt = Integer.parseInt(type);
        } catch (Exception e) {
        }
        if (codeInt > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes to the member center page with this content id and a location made of the play detail
     * page, group and item.
     */
    private void jumpMemberCenter() {
        // 跳转会员中心
        ActionHolder holder = ActionHolder.getInstance();
        ActionBean action = holder.getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MEMBER_CENTER";
        action.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        action.params.extra.put("reason", "MEMBERSHIP_PACKAGE");
        try {
            action.params.contentID = mContentId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterRule.getInstance().processAction(mActivity, action);
    }

    @Override
    public void initShowParam() {

        // 需要先设置背景为透明色才能响应outsideTouchtable
        setBackgroundDrawable(new ColorDrawable(0));
        // 使能够响应outsideTouchtable
        setFocusable(true);
        setOutsideTouchable(true);
        // Returns before sizing and showing, so nothing is shown for an activity that is
        // finishing.
        if(mActivity == null || mActivity.isFinishing()) {
            return;
        }
        setWidth((int) mContext.getResources().getDimension(R.dimen.mg_750dp));
        setHeight(mParentView.getHeight());

        // 设置动画
        setAnimationStyle(R.style.PopupRightAnimation);
        int[] location = new int[2]; // 父视图在窗口中的坐标
        mParentView.getLocationInWindow(location);
        // The parent's window coordinates are passed as offsets with right-top gravity, so the
        // popup lines up with the parent's top edge on the right side, as tall as the parent.
        showAtLocation(mParentView, Gravity.RIGHT|Gravity.TOP, location[0], location[1]);
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestId) {
        // Only guide results are handled; each one replaces the stored guide and refreshes both
        // lists.
        if (object instanceof LiveDetailObject){
            mLiveDetailBean = ((LiveDetailObject)object).getLiveDetailBean();
            updateView();
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestId, JSONObject errorMessage) {

    }

    /**
     * Reads body.subscribeStatus and copies each entry's isSubscribe onto the first program with
     * the same id as 1 or 0. A missing body or array throws inside the try, so the error is only
     * printed and the list is not redrawn.
     */
    @Override
    public void onSuccess(int reasonCode, JSONObject mJsonObject, List<SubscribeBean> mSubscribeList) {
        if (mJsonObject != null) {
            try {
                JSONArray subscribeStatus = mJsonObject.optJSONObject("body").optJSONArray("subscribeStatus");
                List<ProgramBean.ContentBean> list = mProgramContentAdapter.getData();
                for (int i = 0; i < subscribeStatus.length(); i++) {
                    JSONObject object = subscribeStatus.optJSONObject(i);
                    String sourceId = object.optString("sourceId", "");
                    boolean isSubscribe = object.optBoolean("isSubscribe", false);
                    for (int j = 0; j < list.size(); j++) {
                        if (sourceId.equals(list.get(j).getContId())) {
                            if (isSubscribe) {
                                list.get(j).setSubscribeStatus(1);
                            } else {
                                list.get(j).setSubscribeStatus(0);
                            }
                            break;
                        }
                    }
                }
                mProgramContentAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int reasonCode, String reason) {
        // Any failed status query shows the same message as a failed reservation.
        UiUtil.showMessage(mContext.getString(R.string.mgplayer_has_subscribe_failed));
    }
}
