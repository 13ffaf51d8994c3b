/*
 * Shows a paged video list for a team name and pack id, with pull-to-refresh and automatic
 * load-more. setupView starts the loading spinner, wires the refresh layout and list, then asks
 * PPVideoPresenterImpl for page 1. The presenter reports back through showVideo or getVideoFail.
 * Four fields carry state between the request and its callback: mPageIndex, mTotalPage, mIsRefresh
 * and mIsLoadMore. Together they decide whether a result replaces or extends mSearchResult, which
 * indicator to finish, and how far the page index rolls back after a failure.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGNoMoreItemFooter;
import com.cmcc.valrerex.ppsport.presenter.PPVideoPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.PPVideoPresenterImpl;
import com.cmcc.valrerex.ppsport.view.adapter.PPVideoAdapter;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.MgLogoLoading;

import java.util.ArrayList;
import java.util.List;

public class PPVideoFragment extends BaseFragment implements PPVideoPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_header)
    TwinklingRefreshLayout mRefreshHeader;
    @BindView(R.id.tv_no_data)
    TextView mNodataLayout;

    private PPVideoAdapter mAdapter;
    @BindView(R.id.loading_view)
    FrameLayout mLoadingLayout;

    private RotateAnimation mLoadingAnimation;
    private LoadingView loadMoreFooter;
    private MGNoMoreItemFooter noMoreItemFooter;

    /**
     * Holds every item loaded since the last refresh; the whole list is handed to the adapter
     * after each successful page.
     */
    private List<VideoBean.BodyBean.SearchResultBean> mSearchResult;

    private String mTeamName;
    private String mPackId;

    /**
     * The page index is 1-based and starts at 1. mTotalPage stays 0 until the first response
     * arrives, so a load-more before then has 1 < 0 false and only shows the no-more footer.
     */
    private int mPageIndex;
    private int mTotalPage;

    /**
     * Both flags are false for the first load from initData. That first result is therefore
     * appended to an empty list, and no refresh indicator is finished.
     */
    private boolean mIsRefresh;
    private boolean mIsLoadMore;

    private PPVideoPresenterImpl mPPVideoPresenter;

    public PPVideoFragment() {
        mSearchResult = new ArrayList<>();
        mPageIndex = 1;

        mIsRefresh = false;
        mIsLoadMore = false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pp_video;
    }

    @Override
    protected void setupView() {
        initLoadingAnim();
        initViewRecycleView();
        initData();
    }


    private void initViewRecycleView() {
        loadMoreFooter = new LoadingView(getActivity());
        noMoreItemFooter = new MGNoMoreItemFooter(getActivity());
        MgLogoLoading mRefreshHead = new MgLogoLoading(getActivity());
        mRefreshHeader.setHeaderView(mRefreshHead);
        mRefreshHeader.setBottomView(loadMoreFooter);
        mRefreshHeader.setEnableLoadmore(true);
        mRefreshHeader.setAutoLoadMore(true);

        mRefreshHeader.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                //刷新时，若已显示“没有更多”状态，则重置样式。
                if (mPPVideoPresenter != null) {
                    // If the last action was a load-more that reached the final page (for example
                    // page 3 of 3), the footer may have been swapped for noMoreItemFooter, so the
                    // normal loading footer is restored.
                    if (mIsLoadMore) {
                        if (mPageIndex == mTotalPage) {
                            mRefreshHeader.finishLoadmore();
                            mRefreshHeader.setBottomView(loadMoreFooter);
                        }
                    }

                    // A refresh always starts again from page 1. Setting mIsRefresh makes
                    // showVideo clear the old items instead of appending to them.
                    mPageIndex = 1;
                    mPPVideoPresenter.getVideoInfo(mTeamName, mPackId, mPageIndex, false);
                    mIsRefresh = true;
                    mIsLoadMore = false;
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with 3 total pages and page 2 loaded, the index becomes 3 and page 3 is
                // requested. At page 3 the request is skipped and the no-more footer is shown
                // instead.
                if (mPPVideoPresenter != null && mPageIndex < mTotalPage) {
                    ++mPageIndex;
                    mPPVideoPresenter.getVideoInfo(mTeamName, mPackId, mPageIndex, false);
                    mIsLoadMore = true;
                    mIsRefresh = false;
                } else {
                    mRefreshHeader.setBottomView(noMoreItemFooter);
                }
            }

        });

        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new PPVideoAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamName = bundle.getString("teamName");
            mPackId = bundle.getString("packId");
        }
        // The presenter is created only once and receives this fragment as its view, so repeated
        // setupView calls reuse it.
        if (mPPVideoPresenter == null) {
            mPPVideoPresenter = new PPVideoPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, getNetworkManager());
        }
        // Only this first request passes true as the last argument; refresh and load-more pass
        // false.
        mPPVideoPresenter.getVideoInfo(mTeamName, mPackId, mPageIndex, true);
    }

    /**
     * 初始化加载图动画
     */
    private void initLoadingAnim() {
        if (mLoadingLayout != null) {
            ImageView mLoadingImage = (ImageView) mRootView.findViewById(R.id.loading_image);
            if (mLoadingAnimation == null) {
                // Rotates the loading image a full turn around its own centre every 500 ms,
                // linearly and without end.
                mLoadingAnimation = new RotateAnimation(0.0f, 360.0f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);
            }
            mLoadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
            mLoadingAnimation.setDuration(500);
            mLoadingAnimation.setInterpolator(new LinearInterpolator());
            mLoadingImage.startAnimation(mLoadingAnimation);
            mLoadingAnimation.startNow();
        }
    }

    @Override
    public void refreshUI(BaseObject baseObject, int requestType) {

    }


    public static PPVideoFragment newInstance(String teamName, String packId) {
        PPVideoFragment ppVideoFragmentFragment = new PPVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamName", teamName);
        bundle.putString("packId", packId);
        ppVideoFragmentFragment.setArguments(bundle);
        return ppVideoFragmentFragment;
    }

    @Override
    public void showProgress() {
        if (mLoadingLayout != null && mLoadingAnimation != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingAnimation.startNow();
        }

    }

    @Override
    public void hideProgress() {
        if (mLoadingLayout != null && mLoadingAnimation != null) {
            mLoadingLayout.setVisibility(View.GONE);
            mLoadingAnimation.cancel();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showVideo(VideoBean.BodyBean bean) {
        // finishRefreshHeader runs before mTotalPage is updated, so its page check uses the total
        // from the previous response.
        finishRefreshHeader();
        // A null body or an empty result list is handled the same as a failed request.
        if (bean == null) {
            getVideoFail("");
        } else {
            mTotalPage = bean.getTotalPage();

            List<VideoBean.BodyBean.SearchResultBean> beans = bean.getSearchResult();
            if (beans != null && beans.size() > 0) {
                if (mRecyclerView.getVisibility() == View.GONE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNodataLayout.setVisibility(View.GONE);
                }

                // On refresh, page 1 replaces the list. Otherwise new items are appended: page 2
                // with 10 items after a 10-item page 1 leaves 20 items.
                if (mIsRefresh) {
                    mSearchResult.clear();
                }

                mSearchResult.addAll(beans);
                mAdapter.notifyData(mSearchResult);
            } else {
                getVideoFail("");
            }
        }
    }

    @Override
    public void getVideoFail(String msg) {
        finishRefreshHeader();
        // A failed load-more undoes the increment from onLoadMore. For example, a failed page 3
        // sets the index back to 2, so the next load-more asks for page 3 again.
        if (mIsLoadMore && mPageIndex > 1) {
            --mPageIndex;
        }
        // Items that are already loaded stay visible after a failure; the no-data text appears
        // only when nothing has been loaded.
        if (mSearchResult.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNodataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理刷新header
     */
    private void finishRefreshHeader() {
        if (mRefreshHeader != null) {
            // Only one indicator is finished per response: the refresh header after a refresh, or
            // the load-more footer after a load-more whose page is within the known total.
            if (mIsRefresh) {
                mRefreshHeader.finishRefreshing();
            } else {
                if (mIsLoadMore && mPageIndex <= mTotalPage) {
                    mRefreshHeader.finishLoadmore();
                }
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }
}
