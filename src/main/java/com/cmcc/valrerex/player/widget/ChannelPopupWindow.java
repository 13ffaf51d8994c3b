/*
 * Shows a popup on the right with two vertical lists: TV channels, and the programmes of the
 * selected channel. initView sets up both adapters and asks a LivePageObject for the list of a
 * fixed starting channel. This popup is that object's listener, so each response comes back
 * through dataObjectChanged. There the channel list is rebound only when its size changes, and the
 * content list is replaced or appended depending on mPage. The highlighted channel is then worked
 * out again from mSelecetId. Tapping a channel resets paging and requests that channel's list, and
 * tapping a programme routes to its detail page and closes the popup.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.ChannelContentRecyclerAdapter;
import com.cmcc.valrerex.player.adapter.ChannelRecyclerAdapter;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;

import java.util.List;

import org.json.JSONObject;

/**
 * @Function: 电视频道弹窗
 */

public class ChannelPopupWindow extends BasePopupWindow implements BaseObjectListener {

    private RecyclerView mTvView;
    private RecyclerView mTvContentView;
    private ChannelRecyclerAdapter mChannelRecyclerAdapter;
    private ChannelContentRecyclerAdapter mChannelContentRecyclerAdapter;

    //分页
    private NetworkManager mNetworkManager;
    /**
     * One data source feeds both lists, since each response carries the channels and the content
     * together. A channel switch reuses this same object rather than creating a new one.
     */
    private LivePageObject mLivePageObject;
    /**
     * VomsID of the channel whose content is shown; getSelecetPosition matches rows against it to
     * choose which channel is highlighted.
     */
    private String mSelecetId;
    /**
     * Page counter, reset to 1 on first load and on each channel switch; while it is 1,
     * dataObjectChanged replaces the content list instead of appending to it.
     */
    private int mPage;
    /**
     * Set back to true on each new request, and cleared when a response has no content items.
     */
    private boolean mHasMore;

    public ChannelPopupWindow(Activity activity, View parentView) {
        super(activity, parentView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.channel_popup;
    }

    @Override
    public void initView() {
        mTvView = (RecyclerView) bind(R.id.rv_tv);
        mTvContentView = (RecyclerView) bind(R.id.rv_tv_content);
        mChannelRecyclerAdapter = new ChannelRecyclerAdapter(mContext);
        mChannelContentRecyclerAdapter = new ChannelContentRecyclerAdapter(mContext);
        mChannelRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder,
                    View view, int position) {
                // The old programmes are cleared at once, so the previous channel's items are not
                // shown while the new request is pending.
                mChannelContentRecyclerAdapter.clearData();
                //选择频道
                //刷新频道样式
                mChannelRecyclerAdapter.setSelectPosion(position);
                // Before the first response arrives the adapter holds no data, so there is no bean
                // to read at this position.
                if (mLivePageObject == null || mChannelRecyclerAdapter.getData() == null) {
                    return;
                }
                TvDataBean.BodyBean.LiveListBean bean = mChannelRecyclerAdapter.getData().get(position);
                if (bean != null) {
                    mSelecetId = bean.getVomsID();
                    // Resetting the page to 1 makes the coming response replace the content list
                    // rather than append to it.
                    mPage = 1;
                    mHasMore = true;
                    mLivePageObject.getTvList(mSelecetId);
                    //上报埋点
                    String hiLabel = "INTERACTION_CHANGE_TV";
                    String probeLocation = "PLAY_LIVE_DETAIL_FULL_SCREEN";
                    // Reports the channel switch as a probe event through the router, tagged with
                    // the new channel id.
                    RouterRule.getInstance().addProbeIntercepter(probeLocation, hiLabel, mSelecetId);
                }
            }
        });
        mChannelContentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder,
                    View view, int position) {
                List<TvDataBean.BodyBean.DataListBean> dataListBeans = mChannelContentRecyclerAdapter
                        .getData();
                if (dataListBeans == null || dataListBeans.get(position) == null) {
                    return;
                }
                String contentId = dataListBeans.get(position).getPID();
                // The programme's PID becomes the contentID of the shared JUMP_DETAIL_PAGE action,
                // together with the live page id and a fixed location tag.
                ActionBean bean = ActionHolder.getInstance()
                        .getActionByType("JUMP_DETAIL_PAGE");
                bean.params.contentID = contentId;
                bean.params.pageID = VariableConstant.getInstance().getLivePageId();
                bean.params.location = "PLAY_DETAIL_FULL_SCREEN";
                RouterRule.getInstance().processAction(mTvView.getContext(), bean);
                // The popup closes once the jump has been dispatched.
                dismiss();
            }
        });
        mChannelContentRecyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // Each RecyclerView gets its own layout manager, because one manager cannot be attached to
        // two RecyclerViews.
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(mContext);
        MiguLinearLayoutManager layoutManager1 = new MiguLinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        mTvView.setAdapter(mChannelRecyclerAdapter);
        mTvView.setHasFixedSize(true);
        mTvView.setLayoutManager(layoutManager);

        mTvContentView.setAdapter(mChannelContentRecyclerAdapter);
        mTvContentView.setHasFixedSize(true);
        mTvContentView.setLayoutManager(layoutManager1);

        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        mLivePageObject = new LivePageObject(mNetworkManager,1);
        // Starting channel shown before the user picks one. The first response highlights the row
        // that carries this id, or row 0 if no row does.
        mSelecetId = "70002091";
        mPage = 1;
        mHasMore = true;
        mLivePageObject.getTvList(mSelecetId);
        mLivePageObject.setListener(this);
    }

    @Override
    public void initShowParam() {
        // A transparent background, focusable and outside-touchable together let a tap outside the
        // window close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        // Returns before sizing and showing if the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        //父view的高度
        int width = (int) mContext.getResources().getDimension(R.dimen.mg_750dp);
        int height = mParentView.getHeight();
        setWidth(width);
        setHeight(height);

        setAnimationStyle(R.style.PopupRightAnimation);
        int[] location = new int[2];
        // The parent's window coordinates are passed as offsets; with RIGHT|TOP gravity the x
        // offset is measured from the right edge.
        mParentView.getLocationInWindow(location);
        showAtLocation(mParentView, Gravity.RIGHT | Gravity.TOP, location[0], location[1]);
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void dataObjectChanged(BaseObject object, int eventType) {
        // Only responses that carry data are processed, but the highlight below is refreshed
        // either way.
        if (object.getData()!= null) {
            LivePageObject pageObject = (LivePageObject) object;
            TvDataBean tvDataBean = pageObject.getChannelData();
            if (tvDataBean != null && tvDataBean.getBody() != null) {
                List<TvDataBean.BodyBean.LiveListBean> liveListBeans = tvDataBean.getBody().getLiveList();
                List<TvDataBean.BodyBean.DataListBean> dataListBeans = tvDataBean.getBody().getDataList();
                if (liveListBeans != null && mChannelRecyclerAdapter != null ) {
                    // The channel list is rebound only when its count changes, so a channel-switch
                    // response does not rebuild it. A list of the same size but with different
                    // channels is not rebound.
                    if (mChannelRecyclerAdapter.getData() == null || mChannelRecyclerAdapter.getData().size() != liveListBeans.size())
                        mChannelRecyclerAdapter.bindData(liveListBeans,true);
                }
                if (dataListBeans != null && mChannelContentRecyclerAdapter != null) {
                    if (dataListBeans.size()>0) {
                        // A first-page response or an empty content list means a fresh channel or
                        // first load, so the list is replaced. Otherwise the response is treated as
                        // a further page and appended.
                        if (mPage == 1 || mChannelContentRecyclerAdapter.getData() == null || mChannelContentRecyclerAdapter.getData().size() == 0) {
                            mChannelContentRecyclerAdapter.bindData(dataListBeans,true);
                        } else {
                            mChannelContentRecyclerAdapter.addItems(dataListBeans);
                        }
                    } else {
                        // An empty or missing content list marks the end of paging.
                        mHasMore = false;
                    }
                } else {
                    mHasMore = false;
                }
            }
        }
        if (mChannelRecyclerAdapter != null) {
            // Works out the highlight from mSelecetId after every response, so the selection holds
            // across a rebind of the channel list.
            mChannelRecyclerAdapter.setSelectPosion(getSelecetPosition());
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int eventType, JSONObject errorJson) {

    }

    /**
     * Searches the channel list in order for mSelecetId; for example, with ids [A, B, C] and B
     * selected it returns 1. It returns 0 when the adapter, the list or a match is missing, so row
     * 0 is highlighted by default.
     */
    private int getSelecetPosition() {
        if (mChannelRecyclerAdapter == null) {
            return 0;
        }
        List<TvDataBean.BodyBean.LiveListBean> mLiveListBeans = mChannelRecyclerAdapter.getData();
        if (mLiveListBeans != null && mLiveListBeans.size() > 0) {
            for (int i = 0; i < mLiveListBeans.size(); i ++) {
                TvDataBean.BodyBean.LiveListBean liveListBean = mLiveListBeans.get(i);
                if (liveListBean != null && TextUtils.equals(mSelecetId,liveListBean.getVomsID())) {
                    return i;
                }
            }
        }
        return 0;
    }

}
