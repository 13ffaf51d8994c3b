/*
 * Drives a match-list page built from an MGPage, with a sticky title bar pinned above the list.
 * onStartBM parses the page arguments, and createDataObject passes them to a new MGPageEx when no
 * page is registered under pageId; refreshUI then presents that page through a PageAdapter.
 * Pull-down and pull-up pass "up" or "down" to the last flow section of the page,
 * smoothMoveToPosition brings a given row to the top, and FussballMatch switches on or off a
 * scroll listener that keeps the bar text in step with the row at the top.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.FlowSection;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.manager.DataNeedRefresh;
import com.cmcc.valrerex.layout.manager.FussballMatch;
import com.cmcc.valrerex.layout.manager.FussballMatchListener;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.layout.HomeFragmentEx;
import com.cmcc.union.miguworldcupsdk.layout.MGPageEx;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.MgLogoLoading;

import org.json.JSONObject;

public class MatchListFragment extends HomeFragmentEx {
    private TextView mStickyHeaderView;
    public FrameLayout mMatchDateTitle;
    public ImageView mRefrshIcon;

    /**
     * Set when smoothMoveToPosition had to jump to a row below the visible range; the next
     * onScrolled clears it and repeats the move for mToPosition.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    private RecyclerView.OnScrollListener mStickyScrollListener;

    private FussballMatchListener mProfileListener;

    public JSONObject matchDetailsInfo;

    private int mTodayIndex;

    public JSONObject params;

    @Override
    public void onStartBM() {
        try {
            // The "params" argument is a JSON string; a missing argument or bad JSON lands in the
            // catch, leaving params null and the background unchanged, and onStartBM still calls
            // super.
            params = new JSONObject(getArguments().getString("params"));
            // optString returns an empty string for a missing bgBody, so only pages without that
            // key get a plain white root.
            if (params.optString("bgBody").length() == 0){
                mRootView.setBackgroundColor(0xFFFFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStartBM();
    }

    @Override
    protected void setupView() {
        super.setupView();
        hasScrool = false;
        mMatchDateTitle = mRootView.findViewById(R.id.fl_fussball_match_date_title);
        mStickyHeaderView = mRootView.findViewById(R.id.tv_fussball_match_date_title);
        mRefrshIcon = mRootView.findViewById(R.id.refresh_list_icon);
        mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mStickyHeaderView.setVisibility(View.VISIBLE);
        refreshHeader.setHeaderView(new MgLogoLoading(getContext()));
        BallPulseView mBallPulseView = new BallPulseView(getContext());
        refreshHeader.setBottomView(mBallPulseView);
        refreshHeader.setEnableLoadmore(true);
        refreshHeader.setEnableRefresh(true);
        refreshHeader.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if(mMatchDateTitle != null && mStickyHeaderView != null){
                    mMatchDateTitle.setVisibility(View.INVISIBLE);
                    mStickyHeaderView.setBackgroundColor(0x00000000);
                }
                // Only a flow section at the end of the page is told to load: "up" for pull-down
                // and "down" for pull-up. endRefreshing is called at once, so the spinner does not
                // wait for that load.
                MGSection mgSection = getLastSection();
                if (mgSection != null && mgSection.isFlow()) {
                    ((FlowSection) mgSection).isUpOrDown("up");
                }
                endRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                MGSection mgSection = getLastSection();
                if (mgSection != null && mgSection.isFlow()) {
                    ((FlowSection) mgSection).isUpOrDown("down");
                }
                endRefreshing();
            }
        });
        if (mMatchDateTitle != null && mStickyHeaderView != null) {
            //初始化时将blank框隐藏
            mMatchDateTitle.setVisibility(View.INVISIBLE);
            //初始化时将blank透明
            mStickyHeaderView.setBackgroundColor(0x00000000);
        }
        mainView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second phase of smoothMoveToPosition: after scrollToPosition has brought the
                // target into view, the flag is cleared first so the repeated call cannot loop,
                // then the target is moved to the top.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });
        if (mMatchDateTitle != null && mStickyHeaderView != null) {
            // The sticky date bar is driven only while FussballMatch asks for it, and only if both
            // views exist in this layout. One registered at an earlier setup and not yet called is
            // dropped first; the last one is dropped in onDestroy.
            FussballMatch.getInstance(ApplicationContext.application).unregisterOnProfileListener(mProfileListener);
            FussballMatch.getInstance(ApplicationContext.application).registerOnProfileListener(mProfileListener = new FussballMatchListener() {
                @Override
                public void setRecycleViewScroolListener() {
                    super.setRecycleViewScroolListener();
                    if (mStickyScrollListener != null) {
                        MatchListFragment.this.mainView.removeOnScrollListener(mStickyScrollListener);
                    }
                    // Any previous sticky listener is removed first so repeated
                    // setRecycleViewScroolListener calls keep at most one attached.
                    MatchListFragment.this.mainView.addOnScrollListener(mStickyScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (mMatchDateTitle != null && mStickyHeaderView != null) {
                                // The probe point is half the bar's width across and 5px down,
                                // which finds whichever row sits at the top of the list.
                                View childView = recyclerView.findChildViewUnder(mStickyHeaderView.getMeasuredWidth() / 2, 5); // findChildViewUnder其中2个参数就是一个用于view定位的点
                                if (childView == null) {
                                    mMatchDateTitle.setVisibility(View.INVISIBLE);
                                    mStickyHeaderView.setBackgroundColor(0x00000000);
                                } else {
                                    // String.valueOf turns a null content description into the
                                    // text "null", which is why that word is treated like an empty
                                    // description: rows without a description hide the bar and
                                    // make it transparent, while rows with one show the grey bar
                                    // with that text.
                                    String description = String.valueOf(childView.getContentDescription());
                                    if(TextUtils.isEmpty(description) || description.equalsIgnoreCase("null")){
                                        mMatchDateTitle.setVisibility(View.INVISIBLE);
                                        mStickyHeaderView.setBackgroundColor(0x00000000);
                                    }else {
                                        mMatchDateTitle.setVisibility(View.VISIBLE);
                                        mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                        if (childView != null && childView.getContentDescription() != null) {
                                            mStickyHeaderView.setText(description);
                                        }
                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void cancelRecycleViewScroolListener() {
                    super.cancelRecycleViewScroolListener();
                    // Removing the listener and nulling the field stops the bar from tracking
                    // rows, and the bar stays hidden until the next setRecycleViewScroolListener.
                    if (mStickyScrollListener != null) {
                        MatchListFragment.this.mainView.removeOnScrollListener(mStickyScrollListener);
                        mStickyScrollListener = null;
                    }
                    if (mMatchDateTitle != null && mStickyHeaderView != null) {
                        mMatchDateTitle.setVisibility(View.INVISIBLE);
                        mStickyHeaderView.setBackgroundColor(0x00000000);
                    }
                    MatchListFragment.this.mainView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // Reuses the page already registered under pageId; otherwise builds an MGPageEx with the
        // params parsed in onStartBM, which are null if that parse failed or has not run.
        BaseObject dataObject = MGPage.getPageById(pageId);
        if (dataObject == null) {
            dataObject = new MGPageEx(getNetworkManager(), pageId, params);
        }
        return dataObject;
    }

    @Override
    public void scrollToTopAndRefresh() {
        if(mMatchDateTitle != null && mStickyHeaderView != null){
            mMatchDateTitle.setVisibility(View.INVISIBLE);
            mStickyHeaderView.setBackgroundColor(0x00000000);
        }
        mainView.smoothScrollToPosition(0);
        // A cached page is switched to its FORCE_NETWORK source before refresh; other data objects
        // refresh with their own source.
        if(getDataObject() instanceof CachedObject) {
            ((CachedObject)getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
        }
        getDataObject().refresh();
    }

    @Override
    public void endRefreshing() {
        // Both loadmore and refresh are finished because this one method ends either gesture, and
        // the title bar is shown again even if it was hidden during the pull.
        if (refreshHeader != null) {
            refreshHeader.finishLoadmore();
            refreshHeader.finishRefreshing();
            if(mMatchDateTitle != null && mStickyHeaderView != null){
               mMatchDateTitle.setVisibility(View.VISIBLE);
                mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        }
    }

    @Override
    public void present(MGPage page) {
        if (refreshHeader != null) {
            refreshHeader.finishRefreshing();
        }
        // The page gets this fragment as presenter and is wrapped in a new PageAdapter, replacing
        // the list's previous adapter on every present.
        page.setPresenter(this);
        adapter = new HomeFragment.PageAdapter(page);
        mainView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_pp_match_list;
    }

    @Override
    public void smoothScroll(int position) {
        // Only the first call after setupView or refreshUI moves the list; the row is placed at
        // the very top (offset 0) without animation, and later calls are ignored until hasScrool
        // is reset.
        if (!hasScrool) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mainView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            hasScrool = true;
        }
    }

    /**
     * Brings position to the top of the list in up to two steps. With rows 10 to 15 visible:
     * position 5 is before the first row and is jumped to directly; position 12 is visible, so
     * child 12-10=2 is scrolled by its top to reach the top edge; position 20 is after the last
     * row, so scrollToPosition only brings it into view and the onScrolled listener from setupView
     * finishes the move. A negative position only hides the refresh icon.
     */
    public void smoothMoveToPosition(int position) {
        mRefrshIcon.setVisibility(View.INVISIBLE);
        if (position < 0) {
            return;
        }
        int firstItem = mainView.getChildLayoutPosition(mainView.getChildAt(0));
        int lastItem = mainView.getChildLayoutPosition(mainView.getChildAt(mainView.getChildCount() - 1));
        if (position < firstItem) {
            // 目标在第一个可见元素之前，直接滚动到目标位置
            mainView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 要跳转的目标可在当前显示的列表。

            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mainView.getChildCount()) {
                int top = mainView.getChildAt(movePosition).getTop();
                mainView.scrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在当前可见列表的后面，则先调用scrollToPosition跳到对应位置
            // 在列表的滑动监听中再次调用smoothMoveToPosition，将目标位置item滑动至顶部
            mainView.scrollToPosition(position);
            // 记录一下
            mShouldScroll = true;
            mToPosition = position;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataNeedRefresh.getInstance(ApplicationContext.application).postOnDataNeedRefreshListener();
    }

    @Override
    public void onDestroy() {
        // Drops the listener registered in setupView so FussballMatch no longer calls into this
        // destroyed fragment's views.
        FussballMatch.getInstance(ApplicationContext.application).unregisterOnProfileListener(mProfileListener);
        super.onDestroy();
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestType) {
        // The loading view is removed and the new page presented before hasScrool is cleared, so a
        // following smoothScroll acts on the new adapter.
        removeLoadingView();
        present((MGPage) dataObject);
        hasScrool = false;
    }
}
