/*
 * Shows a paged list of videos for the classify id passed in the arguments. It supports
 * pull-to-refresh, load-more, a retry button, a blank page and a no-network layout. setupView
 * binds the views and wires the listeners, and getOrUpdateList creates a VideoHelper and requests
 * the current page. The listeners and the helper callback share two fields. pageIdx is the page to
 * request, and isRefresh decides whether a response replaces the rows or is appended to them.
 * Tapping an item routes to a detail page for its content id.
 */
package com.cmcc.valrerex.worldcup.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.worldcup.model.VideoHelper;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.cmcc.valrerex.worldcup.view.adapter.VideoRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

/**
 * 视频片段
 */
public class VideoFragment extends BaseFragment implements VideoRecyclerAdapter.OnVideoItemClickListener {
    private RecyclerView mVideoRecycler;

    /**
     * Its getItemCount is compared with the helper's total count to decide whether a load-more may
     * fetch another page.
     */
    private VideoRecyclerAdapter gVideoRecyclerAdapter;
    private VideoHelper mVideoHelper;

    private NetworkManager mNetworkManager;

    // 无网时展示的布局
    private LinearLayout mNoNetLayout;

    //页面级别的空白页
    private RelativeLayout mNotFoundPage;

    //刷新按钮
    private Button mRefreshBut;

    //页数
    private int pageIdx = 1;
    //上拉框架
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * This key holds the classify id that every getInfo call reads back from the arguments.
     */
    public static final String ARG_ID = "K";
    //刷新列表
    private boolean isRefresh = true;

    @Override
    public void videoClick(View itemView, int pos, String contentID) {
        // 路由走起
        ActionBean actionBeanInfo = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        // The action's params get the video page id, the PLAY_DETAIL location and the clicked
        // content id. RouterRule then processes it with the item's context.
        actionBeanInfo.params.pageID = VariableConstant.getInstance().getVideoPageId();
        actionBeanInfo.params.location = "PLAY_DETAIL";
        actionBeanInfo.params.contentID = contentID;

        RouterRule.getInstance().processAction(itemView.getContext(), actionBeanInfo);
    }

    public static VideoFragment newInstance(String classifyId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network info is non-null
     * and available. If there is no active network, it returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // VideoHelper receives this manager in getOrUpdateList, so it must be created before that
        // call at the end of this method.
        mNetworkManager = createNetworkManager();

        mRefreshLayout = (TwinklingRefreshLayout) mRootView.findViewById(R.id.refresh_video);
        // Without arguments, only the refresh layout is looked up. No list, listeners or first
        // request are set up, and every other view field stays null. All later code reads ARG_ID
        // from the arguments, and it only runs inside the other branch.
        if (getArguments() == null) {
        } else {
            mVideoRecycler = (RecyclerView) bind(R.id.rv_player_video);
            // 空白页
            mNotFoundPage = (RelativeLayout) bind(R.id.rl_blank_page);
            // 刷新按钮
            mRefreshBut = (Button) bind(R.id.bt_refresh);
            // 无网的时候展示界面
            mNoNetLayout = (LinearLayout) bind(R.id.no_net_Linear);
            MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            gVideoRecyclerAdapter = new VideoRecyclerAdapter(getActivity());
            mVideoRecycler.setLayoutManager(linearLayoutManager);
            gVideoRecyclerAdapter.setVideoItemClickListener(this);
            mVideoRecycler.setAdapter(gVideoRecyclerAdapter);
            final ProgressLayout headerView = new ProgressLayout(getContext());
            mRefreshLayout.setHeaderView(headerView);
            // mVideoHelper already exists when this runs, because getOrUpdateList is called at the
            // end of setupView. When online, the retry resets to page 1 in refresh mode. When
            // offline, it only shows a toast.
            mRefreshBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    boolean isAvailable = isNetworkAvailable(getContext());
                    // 网络可用刷新
                    if (isAvailable) {
                        isRefresh = true;
                        pageIdx = 1;
                        mVideoHelper.getInfo(getArguments().getString(ARG_ID), pageIdx);
                    } else {
                        Toast.makeText(VideoFragment.this.getContext(), getString(R.string.app_no_way_connect_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    // Offline, the spinner is stopped here, because no request will be made to end
                    // it.
                    isRefresh = true;
                    boolean isAvailable = isNetworkAvailable(getContext());
                    if (isAvailable) {
                        pageIdx = 1;
                        mVideoHelper.getInfo(getArguments().getString(ARG_ID), pageIdx);
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefreshing();
                        }
                    }
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    isRefresh = false;
                    boolean isAvailable = isNetworkAvailable(getContext());
                    if (isAvailable) {
                        // Another page is fetched only while the helper's total is larger than the
                        // rows shown. For example, a total of 25 with 20 rows moves pageIdx from 1
                        // to 2 and requests page 2. A total of 20 with 20 rows just stops the
                        // spinner.
                        if (mVideoHelper.getTotalCount() > gVideoRecyclerAdapter.getItemCount()) {
                            pageIdx++;
                            mVideoHelper.getInfo(getArguments().getString(ARG_ID), pageIdx);
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadmore();
                        }

                    }
                }
            });
            //设置上拉
            mRefreshLayout.setEnableLoadmore(true);
            getOrUpdateList();
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.video_fragment_layout;
    }

    @Override
    public void refreshUI(BaseObject data, int requestType) {

    }

    protected void getOrUpdateList() {
        // The callback reads isRefresh and pageIdx when the response arrives, not when the request
        // was sent. A new helper replaces any earlier one each time this is called.
        mVideoHelper = new VideoHelper(new VideoHelper.VideoCallback() {
            @Override
            public void updateUI(ArrayList<VideoBean.BodyBean.SearchResultBean> gOperationInfoArrayList, int downloaded) {
                // Any response, even an empty one, hides the no-network layout and shows the list
                // again, which undoes the failure state.
                mNoNetLayout.setVisibility(View.GONE);

                mVideoRecycler.setVisibility(View.VISIBLE);

                // The success path needs a non-null list and a non-zero downloaded value. A
                // refresh replaces the rows through bindData with true, and a load-more appends
                // them through addItems.
                if (gOperationInfoArrayList != null && downloaded != 0) {
                    mNotFoundPage.setVisibility(View.GONE);
                    if (isRefresh) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefreshing();
                        }
                        gVideoRecyclerAdapter.bindData(gOperationInfoArrayList, true);
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadmore();
                        }
                        gVideoRecyclerAdapter.addItems(gOperationInfoArrayList);
                    }
                } else {
                    if (isRefresh) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefreshing();
                        }
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                    // An empty response shows the blank page only on the first page. For example,
                    // an empty page 3 from a load-more keeps the current rows and hides the blank
                    // page, and pageIdx stays at 3.
                    if (pageIdx > 1) {
                        //如果大于第一页,不展示异常界面
                        mNotFoundPage.setVisibility(View.GONE);
                    } else {
                        //否则,展示
                        mNotFoundPage.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void updateFailed() {
                // This stops whichever indicator matches the request mode in isRefresh.
                if (mRefreshLayout != null) {
                    if (isRefresh) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                }
                // A failed load-more keeps the rows already shown, and the next one asks for the
                // same page again.
                if (!isRefresh) {
                    pageIdx--;
                    return;
                }
                // Otherwise, the list and the blank page are hidden and only the no-network
                // layout stays visible.
                mNotFoundPage.setVisibility(View.GONE);
                mVideoRecycler.setVisibility(View.GONE);

                mNoNetLayout.setVisibility(View.VISIBLE);
            }
        }, mNetworkManager);
        // The first request uses pageIdx, which is 1 on a new instance, while isRefresh is still
        // true. The response therefore replaces the list.
        mVideoHelper.getInfo(getArguments().getString(ARG_ID), pageIdx);
    }
}
