/*
 * Shows a match list tab: a page object built from the fragment's arguments loads groups of
 * sections, and each refresh result is shown through a new PageAdapter on a nested RecyclerView
 * inside a pull-to-refresh layout. A sticky date bar above the list copies the content description
 * of the row at the top, but only while the shared FussballMatch manager has the sticky scroll
 * listener switched on. The bar is hidden during pulls, refreshes and jumps to the top. Pull and
 * load-more gestures only pass a direction to the last flow section, while scrollToTopAndRefresh
 * forces a network reload. smoothMoveToPosition and the list's scroll listener work as a pair to
 * put a given row at the top, and a calendar button opens a calendar page seeded with the date
 * shown in the bar.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.ppsport.MGPageEx2;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSPortMatchListSection;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSportNestedRecyclerView;
import com.cmcc.valrerex.layout.manager.FussballMatch;
import com.cmcc.valrerex.layout.manager.FussballMatchListener;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description: 赛事列表tab
 */

public class WCMatchListFragment extends HomeFragment {
    /**
     * The list that holds the page sections; its adapter is replaced on every present call.
     */
    public PPSportNestedRecyclerView mainView;
    public TextView mGoTodayIcon;
    public FrameLayout mMatchDateTitle;
    public TextView mStickyHeaderView;
    private ImageView mIconJumpToCalendar;
    public ImageView mRefrshIcon;
    /**
     * Page type taken from the "pageid" argument and handed to the page in createDataObject; it
     * stays 0 when the argument is missing or is not an Integer.
     */
    public int type;
    private int mTodayIndex;
    /**
     * Kept so that the sticky listener can be removed before a new one is added, and removed again
     * on cancel.
     */
    private RecyclerView.OnScrollListener mStickyScrollListener;
    /**
     * Kept so that the same instance can be unregistered from the FussballMatch singleton on a
     * later setup and in onDestroy.
     */
    private FussballMatchListener mProfileListener;

    public WCMatchListFragment() {
        super();
        type = 0;
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                // The cast unboxes the stored Object; a value of another type throws here and the
                // empty catch leaves type at 0.
                type = (int) getArguments().get("pageid");
            }
        } catch (Exception e) {
        }
        // type is read before the parent's creation runs, since createDataObject uses it.
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Lets the next smoothScroll call jump to its index again.
        hasScrool = false;
        mMatchDateTitle = (FrameLayout) mRootView.findViewById(R.id.fl_fussball_match_date_title);
        mStickyHeaderView = (TextView) mRootView.findViewById(R.id.tv_fussball_match_date_title);
        mIconJumpToCalendar = (ImageView) mRootView.findViewById(R.id.iv_jump_to_calendar);
        mGoTodayIcon = (TextView) mRootView.findViewById(R.id.go_today_icon);
        mainView = (PPSportNestedRecyclerView) mRootView.findViewById(R.id.main_view);
        mRefrshIcon = (ImageView) mRootView.findViewById(R.id.refresh_list_icon);
        mainView.setLayoutManager(new MiguLinearLayoutManager(getContext()));
        mainView.setAdapter(adapter);
        mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mStickyHeaderView.setVisibility(View.VISIBLE);

        // Pull-down shows a logo animation and load-more shows pulsing balls; both gestures are
        // enabled.
        refreshHeader.setHeaderView(new MgLogoLoading(getContext()));
        refreshHeader.setBottomView(new BallPulseView(getContext()));
        refreshHeader.setEnableLoadmore(true);
        refreshHeader.setEnableRefresh(true);
        refreshHeader.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                if (null != mMatchDateTitle) {
                    // While the list is being pulled (fraction above 0) the date bar would float
                    // over the header, so it is hidden and made transparent; colour 0 is fully
                    // transparent. Once the pull is back at 0 it is shown again, but only if it
                    // already holds a date.
                    if ((mMatchDateTitle.getVisibility() == View.VISIBLE) && (fraction > 0)) {
                        mMatchDateTitle.setVisibility(View.INVISIBLE);
                        mStickyHeaderView.setBackgroundColor(0);
                    } else if ((mMatchDateTitle.getVisibility() == View.INVISIBLE) && (fraction == 0)
                            && !TextUtils.isEmpty(mStickyHeaderView.getText().toString())) {
                        mMatchDateTitle.setVisibility(View.VISIBLE);
                        mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    }
                }
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                if (null != mMatchDateTitle) {
                    // Same rule as onPullingDown, applied while the released header springs back.
                    if ((mMatchDateTitle.getVisibility() == View.VISIBLE) && (fraction > 0)) {
                        mMatchDateTitle.setVisibility(View.INVISIBLE);
                        mStickyHeaderView.setBackgroundColor(0);
                    } else if ((mMatchDateTitle.getVisibility() == View.INVISIBLE) && (fraction == 0)
                            && !TextUtils.isEmpty(mStickyHeaderView.getText().toString())) {
                        mMatchDateTitle.setVisibility(View.VISIBLE);
                        mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    }
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //重置title状态,避免日历title状态影响顶部title
                if (null != mMatchDateTitle && null != mStickyHeaderView) {
                    mMatchDateTitle.setVisibility(View.INVISIBLE);
                    mStickyHeaderView.setBackgroundColor(0);
                }
                // Only a flow section at the end of the page is told the direction; any other last
                // section is left alone.
                MGSection section = getLastSection();
                if ((section != null) && section.isFlow()) {
                    ((FlowSection) section).isUpOrDown("up");
                }
                // The spinner is closed at once rather than waiting for new data.
                endRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                MGSection section = getLastSection();
                if ((section != null) && section.isFlow()) {
                    ((FlowSection) section).isUpOrDown("down");
                }
                endRefreshing();
            }
        });

        if (null != mMatchDateTitle && null != mStickyHeaderView) {
            mMatchDateTitle.setVisibility(View.INVISIBLE);
            mStickyHeaderView.setBackgroundColor(0);
        }
        // Second half of smoothMoveToPosition: after a scroll to a row below the screen, the next
        // onScrolled call runs the jump again so the row, now laid out, is moved to the top.
        mainView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });

        if (null != mMatchDateTitle && null != mStickyHeaderView) {
            // One registered at an earlier setup and not yet called is dropped first; the last one
            // is dropped in onDestroy.
            FussballMatch.getInstance(ApplicationContext.application).unregisterOnProfileListener(mProfileListener);
            FussballMatch.getInstance(ApplicationContext.application)
                    .registerOnProfileListener(mProfileListener = new FussballMatchListener() {
                        @Override
                        public void setRecycleViewScroolListener() {
                            // Called on the manager's request; any earlier sticky listener is
                            // removed first so scroll events are not handled twice.
                            super.setRecycleViewScroolListener();
                            if (mStickyScrollListener != null) {
                                mainView.removeOnScrollListener(mStickyScrollListener);
                            }
                            mainView.addOnScrollListener(mStickyScrollListener = new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    if ((null != mMatchDateTitle) && (null != mStickyHeaderView)) {
                                        // Picks the row under the horizontal middle of the bar, 5
                                        // px below the list's top edge, which is the row the bar
                                        // covers.
                                        View view = recyclerView.findChildViewUnder(mStickyHeaderView
                                                .getMeasuredWidth() / 2, 5);
                                        if (view == null) {
                                            mMatchDateTitle.setVisibility(View.INVISIBLE);
                                            mStickyHeaderView.setBackgroundColor(0);
                                            return;
                                        }
                                        // A row with no content description gives the string
                                        // "null" here, so that text is treated the same as empty
                                        // and hides the bar.
                                        String tag = String.valueOf(view.getContentDescription());
                                        if (!TextUtils.isEmpty(tag) && !tag.equalsIgnoreCase("null")) {
                                            mMatchDateTitle.setVisibility(View.VISIBLE);
                                            mStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                            if (view != null && view.getContentDescription() != null) {
                                                mStickyHeaderView.setText(tag);
                                            }
                                        } else {
                                            mMatchDateTitle.setVisibility(View.INVISIBLE);
                                            mStickyHeaderView.setBackgroundColor(0);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void cancelRecycleViewScroolListener() {
                            // Removes the sticky listener and hides the bar, so no date stays on
                            // screen after the mode is turned off.
                            super.cancelRecycleViewScroolListener();
                            if (mStickyScrollListener != null) {
                                mainView.removeOnScrollListener(mStickyScrollListener);
                                mStickyScrollListener = null;
                            }
                            //重置title状态
                            if (null != mMatchDateTitle && null != mStickyHeaderView) {
                                mMatchDateTitle.setVisibility(View.INVISIBLE);
                                mStickyHeaderView.setBackgroundColor(0);
                            }
                        }
                    });
        }

        mIconJumpToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Routes to the SPORT_CALENDAR page with the date now shown in the bar.
                ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                bean.params.pageID = "SPORT_CALENDAR";
                bean.params.location = "MIGUC_HOME";
                bean.params.extra.put("calendar_datestr", mStickyHeaderView.getText().toString());
                String compId = "";
                // Example: with no initParams, or no competitionID in them, compId stays "" and
                // the calendar is opened with "all".
                if (null != initParams) {
                    compId = initParams.optString("competitionID");
                }
                bean.params.extra.put("calendar_compid", TextUtils.isEmpty(compId)?"all":compId);
                RouterRule.getInstance().processAction(getContext(), bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the singleton from calling back into this fragment after it is gone.
        FussballMatch.getInstance(ApplicationContext.application).unregisterOnProfileListener(mProfileListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mainView && null != mainView.getAdapter()) {
            // Redraws every row on return to the tab without loading new data.
            mainView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RefreshUI event) {
        try {
            // Finds the match list section and asks it to refresh against the current time. If no
            // such section exists, the null result throws inside the try and is only logged.
            if(null != getDataObject()) {
                PPSPortMatchListSection ppsPortMatchListSection = getMatchListSection();
                ppsPortMatchListSection.needRefreshUseCurrentTime();
            }
        }catch (Exception e){
            LogUtil.e("onMessageEvent:"+e.getMessage());
        }

    }

    /**
     * Walks groups in order and the sections within each group, and returns the first
     * PPSPortMatchListSection found. It returns null when there is none or when the data object is
     * not an MGPageEx2 (the exception is logged).
     */
    public PPSPortMatchListSection getMatchListSection(){
        try {
            List<MGGroup> groupList = ((MGPageEx2)getDataObject()).getGroups();
            for(int i=0;i<groupList.size();i++){
                MGGroup mgGroup = groupList.get(i);
                List<MGSection> sectionList = mgGroup.getSections();
                for(int j=0;j<sectionList.size();j++){
                    MGSection section = sectionList.get(j);
                    if(section instanceof PPSPortMatchListSection){
                        return (PPSPortMatchListSection)section;
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e("getMatchListSection:"+e.getMessage());
        }
        return  null;
    }

    @Override
    protected BaseObject createDataObject() {
        // Page id and initParams come from the parent fragment; type selects the page variant.
        MGPageEx2 page = new MGPageEx2(getNetworkManager(), pageId, initParams);
        page.setType(type);
        return page;
    }

    @Override
    public void scrollToTopAndRefresh() {
        //重置title状态,避免日历title状态影响顶部title
        if (null != mMatchDateTitle && null != mStickyHeaderView) {
            mMatchDateTitle.setVisibility(View.INVISIBLE);
            mStickyHeaderView.setBackgroundColor(0);
        }
        mainView.smoothScrollToPosition(0);
        // Only a cached data object can be made to skip its cache; any other type is refreshed as
        // it is.
        if (getDataObject() instanceof CachedObject) {
            ((CachedObject) getDataObject()).setDataSource(
                    CachedObject.FORCE_NETWORK);
        }
        getDataObject().refresh();
    }

    @Override
    public void endRefreshing() {
        // Both the load-more and the refresh indicators are closed, since either gesture may have
        // started this.
        if (null != refreshHeader) {
            refreshHeader.finishLoadmore();
            refreshHeader.finishRefreshing();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_wc_match_list;
    }

    @Override
    public void present(MGPage page) {
        // Binds the page to this fragment and shows it through a fresh adapter, so rows built for
        // the old page are dropped.
        if (null != refreshHeader) {
            refreshHeader.finishRefreshing();
        }
        page.setPresenter(this);
        adapter = new PageAdapter(page);
        mainView.setAdapter(adapter);
    }

    @Override
    public void smoothScroll(int index) {
        // Puts row index at the very top (offset 0), at most once between refreshUI calls. Index 0
        // is skipped because the list already starts there.
        if (!hasScrool && index > 0) {
            ((LinearLayoutManager) mainView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            hasScrool = true;
        }
    }

    public void setTodayIndex(int todayIndex) {
        mTodayIndex = todayIndex;
    }

    @Override
    public void refreshUI(final BaseObject latestObj, int refreshType) {
        removeLoadingView();
        final JSONObject pageData = latestObj.getData();
        // The share button shows only when body.isShared is 1; a missing body or any other value
        // leaves it invisible.
        ImageView imageView = (ImageView) mRootView.findViewById(R.id.image_share_button);
        if (pageData != null && pageData.optJSONObject("body") != null && pageData.optJSONObject("body").optInt("isShared") == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The share fields are read when the button is clicked, from the page data
                    // captured at this refreshUI call.
                    JSONObject body = pageData.optJSONObject("body");
                    String url = body.optString("shareUrl");
                    String title = body.optString("shareMainTitle");
                    String text = body.optString("shareSubTitle");
                    String imageUrl = body.optString("shareIcon");
                    String programId = body.optString("id");
                    String themeId = body.optString("");
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(ApplicationContext.mainActivity, mRootView, programId, themeId, title, text, url, imageUrl);
                    sharePopupWindow.show();
                    sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");

                }
            });
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // The adapter is rebuilt first, then hasScrool is cleared so the next smoothScroll call
        // may jump.
        present((MGPage) dataObject);
        hasScrool = false;
    }

    /**
     * Target row and pending flag for the second step of smoothMoveToPosition, read by the scroll
     * listener set up in setupView.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    public void smoothMoveToPosition(int n) {
        // Moves row n to the top of the list. The go-today icon is hidden for every call, the bar
        // only when n is 0, and a negative n stops after that.
        if (n == 0) {
            mMatchDateTitle.setVisibility(View.INVISIBLE);
        }
        mGoTodayIcon.setVisibility(View.INVISIBLE);
        if (n < 0) return;

        //第一个可见位置
        int firstPosition = mainView.getChildLayoutPosition(mainView.getChildAt(0));
        //最后一个可见位置
        int lastPosition = mainView.getChildLayoutPosition(mainView.getChildAt
                (mainView.getChildCount() - 1));

        // A row above the screen is reached with scrollToPosition, which leaves it at the top.
        // Example of the middle case: with rows 10 to 15 on screen and n = 12, movePosition is 2;
        // if child 2 has top 300, the list scrolls by 300 and row 12 ends at the top.
        if (n < firstPosition) {
            //如果跳转位置在第一个可见位置之前，就scrollToPosition直接跳转
            mainView.scrollToPosition(n);
        } else if (n <= lastPosition) {
            //跳转位置在可见范围内
            //scrollBy来滑动到指定位置
            int movePosition = n - firstPosition;
            // Guards the child index in case the visible range read above does not match the
            // current child count.
            if (movePosition >= 0 && movePosition < mainView.getChildCount()) {
                int top = mainView.getChildAt(movePosition).getTop();
                mainView.scrollBy(0, top);
            }
        } else {
            //跳转位置在最后一个可见位置之后，先滚动过去，再在onScrolled中二次定位
            mainView.scrollToPosition(n);
            // scrollToPosition only brings a row below the screen into view at the bottom. The
            // flag makes the next onScrolled call run this method again, and it then takes the
            // middle case.
            mShouldScroll = true;
            mToPosition = n;
        }
    }
}
