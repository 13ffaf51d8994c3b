/*
 * Shows two vertical lists, TV channels and the programmes of the selected channel, both filled
 * from answers of a LivePageObject. A fresh request for mSelecetId starts on a later resume while
 * the channel list is empty, on pull-to-refresh, or on a channel tap, and each resets the paging
 * flags first. refreshUI merges each answer into the two adapters and restores the channel
 * highlight, while dataObjectFailed ends the loading indicators. Tapping a programme routes to a
 * detail page, and for the live page getDialogList can show marketing popups or floating images
 * through MarkingSDK.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.marking.DialogManager;
import com.cmcc.valrerex.foundation.marking.bean.MarkingDialogBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.TvContentRecyclerAdapter;
import com.cmcc.valrerex.layout.livefragment.adapter.TvRecyclerAdapter;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;

import java.util.List;

import org.json.JSONObject;

public class TvFragment extends BaseFragment {
    /**
     * Bundle keys written by the newInstance factories and read back in onCreateBM.
     */
    public static final String ARG_KEY = "TYPE";
    public static final String ARG_CONTENT_ID = "CONTENT_ID";
    private RecyclerView mTvView;
    private RecyclerView mTvContentView;
    private TwinklingRefreshLayout mRefreshHeader;
    private TvRecyclerAdapter mTvRecyclerAdapter;
    private TvContentRecyclerAdapter mTvContentRecyclerAdapter;
    /**
     * Starts at a fixed channel id so that requests made before any tap have a channel to ask for;
     * a channel tap replaces it with that channel's getVomsID.
     */
    private String mSelecetId = "70002091";  // 选中的直播 id
    /**
     * Becomes null when the fragment comes from newInstance(int), because onCreateBM then reads a
     * key the Bundle does not hold.
     */
    private String mContentId = "";  // 选中的点播 id
    private NetworkManager mNetworkManager;
    private LivePageObject mLivePageObject;
    /**
     * False after createDataObject and true after the first onResume, so that first resume does
     * not send a second request.
     */
    private boolean mInit;
    private int mPage;
    /**
     * Reset to true by every fresh request and set false when an answer has no programme list or
     * an empty one.
     */
    private boolean mHasMore;
    private boolean mNeedClean;
    private ProgressBar mLoadingProgressBar;
    /**
     * 1 marks the live page ("LIVE" in probes, routing and popups); 0 makes a tapped programme
     * highlight in place; any other value uses the detail page names.
     */
    private int mType;

    /**
     * Keeps the last popup so that a new exposure is dropped while it shows, and so that
     * onCloseView can remove it.
     */
    private DialogManager dialogManager;
    private MarkingDialogBean markingDialogBean;

    /**
     * Only given to the programme adapter as an empty listener, since load more is switched off on
     * the refresh layout.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Without a content id no programme starts marked.
     */
    public static TvFragment newInstance(int type) {
        TvFragment tvFragment = new TvFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, type);
        tvFragment.setArguments(args);
        return tvFragment;
    }

    /**
     * The content id is handed to the programme adapter in setupView so that this programme starts
     * marked.
     */
    public static TvFragment newInstance(String contentId, int type) {
        TvFragment tvFragment = new TvFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, type);
        args.putString(ARG_CONTENT_ID, contentId);
        tvFragment.setArguments(args);
        return tvFragment;
    }

    @Override
    public final void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_KEY);
            mContentId = getArguments().getString(ARG_CONTENT_ID);
        }
    }

    @Override
    public void refreshUI(BaseObject baseObject, int status) {
        if (mRefreshHeader != null)
            mRefreshHeader.finishRefreshing();

        if (baseObject.getData() != null) {
            // The cast holds because createDataObject registers this fragment only on a
            // LivePageObject.
            LivePageObject livePageObject = (LivePageObject)baseObject;
            TvDataBean tvDataBean = livePageObject.getChannelData();

            if (tvDataBean != null && tvDataBean.getBody() != null) {
                List<TvDataBean.BodyBean.LiveListBean> liveListBean = tvDataBean.getBody().getLiveList();
                List<TvDataBean.BodyBean.DataListBean> dataListBean = tvDataBean.getBody().getDataList();

                if (liveListBean != null && mTvRecyclerAdapter != null) {
                    // Rebinds the channels only when the count changes, e.g. 12 shown and 12
                    // received keeps the list as is, while 13 received replaces it; channels that
                    // change but keep the count are not rebound.
                    if (mTvRecyclerAdapter.getData() == null || mTvRecyclerAdapter.getData().size() != liveListBean.size())
                        mTvRecyclerAdapter.bindData(liveListBean, true);
                }

                // With no programme list, or before setupView made the adapter, the shown
                // programmes stay untouched.
                if (dataListBean == null || mTvContentRecyclerAdapter == null) {
                    mHasMore = false;
                } else {
                    if (dataListBean.size() > 0) {
                        // mNeedClean is set by every fresh request (creation, resume, refresh,
                        // channel tap), so its first page replaces the old programmes. It stays
                        // set, as the answers of two quick channel taps are each a first page and
                        // no later page is asked for (load more is off).
                        if (mNeedClean || mTvContentRecyclerAdapter.getData() == null || mTvContentRecyclerAdapter.getData().size() == 0) {
                            mTvContentRecyclerAdapter.bindData(dataListBean, true);
                        } else {
                            mTvContentRecyclerAdapter.addItems(dataListBean);
                        }
                    } else {
                        // An empty page also keeps the old programmes on screen.
                        mHasMore = false;
                    }
                }
            }
        }
        // Runs on every answer, so after a rebind the highlight moves back to the channel matching
        // mSelecetId, or to row 0 when none matches.
        if (mTvRecyclerAdapter != null) {
            mTvRecyclerAdapter.setSelectPosion(getSelecetPosition());
        }
        // Hides the spinner that a channel tap makes visible.
        if (mLoadingProgressBar != null)
            mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected BaseObject createDataObject() {
        mInit = false;
        mPage = 1;
        mHasMore = true;
        mNeedClean = true;
        mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        mLivePageObject = new LivePageObject(mNetworkManager, 1);
        mLivePageObject.setListener(this);
        return mLivePageObject;
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int statusCode, JSONObject jsonObject) {
        // Base failure handling runs only while the channel list has no data; once channels are
        // shown, a failure just ends the indicators and the old lists stay visible.
        if (mTvRecyclerAdapter == null || mTvRecyclerAdapter.getData() == null)
            super.dataObjectFailed(baseObject, statusCode, jsonObject);
        if (mRefreshHeader != null)
            mRefreshHeader.finishRefreshing();
        if (mLoadingProgressBar != null)
            mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tv;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getDialogList(){
        // Only the live page (mType 1) asks for popups.
        if(mType != 1) {
            //当不是直播页面的时候
            return;
        }
        try {
            // The event carries the "LIVE" page id, the server time taken from response headers
            // and the current network type; any exception while asking is caught and logged below.
            EventBean eventBean = new EventBean(1, "LIVE", ApplicationContext.serviceTimeFromResponseHeader, NetworkUtil.getMarkingNetworkType(getActivity()));
            MarkingSDK.viewShow(eventBean, new OnActivityExposeListener() {
                @Override
                public void onExposed(JSONObject activityMap, EventBean bean) {
                    // Exposures meant for another page are ignored.
                    if (bean == null || bean.pageId == null || !bean.pageId.equals("LIVE")) {
                        return;
                    }

                    if (activityMap != null) {
                        //弹框情况下不弹其他弹框
                        if (dialogManager != null && dialogManager.isShow()) {
                            return;
                        }
                        // The activity JSON is parsed into a bean and a new DialogManager replaces
                        // the earlier reference.
                        markingDialogBean = new Gson().fromJson(activityMap.toString(), MarkingDialogBean.class);
                        dialogManager = new DialogManager(getActivity(), markingDialogBean, mRootView, bean);

                        // The two floating image types are attached as a view; every other type
                        // opens as a dialog.
                        if ("POPUP_FLOAT_IMG".equals(dialogManager.getCompType()) || "PRIZE_FLOAT_IMG".equals(dialogManager.getCompType())) {
                            //当组件是浮窗的时候
                            dialogManager.setView();
                        }else{
                            dialogManager.jumpDialog();
                        }
                    }
                }

                @Override
                public void onExposedFailed(String message) {
                    LogUtil.i("onExposedFailed " + message);
                }

                @Override
                public void onCloseView(EventBean eventBean, String compId) {
                    // Nothing is cancelled until a popup bean has been parsed; otherwise the
                    // activity is cancelled by its code and the shown view removed.
                    if (markingDialogBean != null) {
                        MarkingSDK.cancelActivity(markingDialogBean.activityCode);
                        //消除组件
                        if (dialogManager != null) {
                            dialogManager.removeView();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("Get special exception : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when no channels are shown; the first resume after createDataObject is
        // skipped because mInit is set after this check.
        if ((mTvRecyclerAdapter == null || mTvRecyclerAdapter.getItemCount() <= 0) && mLivePageObject != null) {
            if (mInit) {
                mPage = 1;
                mHasMore = true;
                mNeedClean = true;
                mLivePageObject.getTvList(mSelecetId);
            }
        }
        mInit = true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Pull-to-refresh restarts from page 1 for the current channel and clears the old
        // programmes when the answer arrives.
        mRefreshHeader = (TwinklingRefreshLayout) bind(R.id.refresh_header);
        ProgressLayout headerView = new ProgressLayout(getContext());
        mRefreshHeader.setHeaderView(headerView);
        mRefreshHeader.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (mLivePageObject != null) {
                    mHasMore = true;
                    mNeedClean = true;
                    mPage = 1;
                    mLivePageObject.getTvList(mSelecetId);
                }
            }
        });
        // With load more off, pulling down is the only gesture that starts a request.
        mRefreshHeader.setEnableLoadmore(false);

        mTvView = (RecyclerView) bind(R.id.rv_tv);
        mTvContentView = (RecyclerView) bind(R.id.rv_tv_content);
        mLoadingProgressBar = (ProgressBar) bind(R.id.pb_loading);

        // Adapters are created before their listeners are set and before they are attached to the
        // lists below.
        mTvRecyclerAdapter = new TvRecyclerAdapter(getContext());
        mTvContentRecyclerAdapter = new TvContentRecyclerAdapter(getContext());
        mTvContentRecyclerAdapter.setContentId(mContentId);

        mTvRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int position) {
                // Highlight, clearing and spinner happen at once, before the answer; the request
                // runs only when the position points at a non-null channel.
                mTvRecyclerAdapter.setSelectPosion(position);
                mTvContentRecyclerAdapter.clearData();
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                if (mLivePageObject != null && mTvRecyclerAdapter.getData() != null && position >= 0 && mTvRecyclerAdapter.getData().size() > position && mTvRecyclerAdapter.getData().get(position) != null) {
                    mSelecetId = mTvRecyclerAdapter.getData().get(position).getVomsID();
                    mPage = 1;
                    mHasMore = true;
                    mNeedClean = true;
                    mLivePageObject.getTvList(mSelecetId);
                }
                String pageId = mType == 1 ? "LIVE" : "PLAY_LIVE_DETAIL";
                // The probe is recorded even when the position was invalid, then with the
                // previously selected channel id.
                RouterRule.getInstance().addProbeIntercepter(pageId, "INTERACTION_CHANGE_TV", mSelecetId);
            }
        });
        mTvContentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int position) {
                // Guards against taps on rows no longer in the data, such as after a clear.
                if (mTvContentRecyclerAdapter.getData() == null || position < 0 || mTvContentRecyclerAdapter.getData().size() <= position || mTvContentRecyclerAdapter.getData().get(position) == null)
                    return;
                String contentId = mTvContentRecyclerAdapter.getData().get(position).getPID();
                // On type 0 the tapped programme becomes the marked one at once; on the live page
                // the marking is left as is.
                if (mType == 0) {
                    mTvContentRecyclerAdapter.setContentId(contentId);
                    mTvContentRecyclerAdapter.notifyDataSetChanged();
                }

                // The detail action carries the live page id, the programme's PID and the page it
                // was opened from.
                ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                bean.params.pageID = VariableConstant.getInstance().getLivePageId();
                bean.params.contentID = contentId;
                // 源页面
                bean.params.location = mType == 1 ? "LIVE" : "PLAY_DETAIL";
                RouterRule.getInstance().processAction(getContext(), bean);
            }
        });

        mTvContentRecyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        // Each list gets its own layout manager, since one LayoutManager can be attached to only
        // one RecyclerView.
        LinearLayoutManager layoutManager = new MiguLinearLayoutManager(getContext());
        LinearLayoutManager layoutManagerContent = new MiguLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerContent.setOrientation(LinearLayoutManager.VERTICAL);
        mTvView.setAdapter(mTvRecyclerAdapter);
        // Row changes then do not make the RecyclerView's own size be measured again.
        mTvView.setHasFixedSize(true);
        mTvView.setLayoutManager(layoutManager);
        mTvContentView.setAdapter(mTvContentRecyclerAdapter);
        mTvContentView.setHasFixedSize(true);
        mTvContentView.setLayoutManager(layoutManagerContent);
    }

    /**
     * Linear search for mSelecetId among the shown channels, e.g. ids [A, B, C] with B selected
     * gives 1; an unknown id or an empty list gives 0.
     */
    private int getSelecetPosition() {
        if (mTvRecyclerAdapter != null) {
            List<TvDataBean.BodyBean.LiveListBean> dataList = mTvRecyclerAdapter.getData();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i ++) {
                    TvDataBean.BodyBean.LiveListBean bean = dataList.get(i);
                    if (bean != null && TextUtils.equals(mSelecetId, bean.getVomsID())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing before setupView has bound the progress bar.
     */
    public void setLoadingSize(int width, int height) {
        if (mLoadingProgressBar != null) {
            ViewGroup.LayoutParams layoutParams = mLoadingProgressBar.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    // 滚动至初始位置
    public void scrollToTop() {
        // Scrolls only the programme list; the channel list keeps its position.
        if (mTvContentView != null) {
            mTvContentView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onStartBM() {
        super.onStartBM();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshAdapter() {
        // Sets the adapter's selected flag and redraws every programme row; does nothing before
        // setupView.
        if (mTvContentRecyclerAdapter != null) {
            mTvContentRecyclerAdapter.isSelected(true);
            mTvContentRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void updateVideoInfo(String contentId) {
        // Acts only on a changed id, e.g. the same id twice does nothing the second time; before
        // setupView the new id is not even stored, and TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(contentId, mContentId) && mTvContentRecyclerAdapter != null) {
            mContentId = contentId;
            LogUtil.d("tvlog, TvFragment: updateVideoInfo --> mContentId = " + mContentId);
            mTvContentRecyclerAdapter.setContentId(contentId);
            mTvContentRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
