/*
 * Presents a bottom popup of the viewer's gifts for a live match and turns taps on them into send
 * requests through the GiftHelper singleton. In portrait the gifts are split into pages of
 * RecyclerView grids inside a ViewPager with a dot indicator. In landscape they sit in a single
 * horizontal list. Taps in a row on the same gift are counted in mFireCnt, and a Handler tick
 * countdown flushes them as one sendGift call once the taps stop, the selection moves to another
 * gift, the page changes or the popup is dismissed. GiftHelper pushes refreshed gift data back
 * through stateCallBack, which is only applied while no tap series is pending.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.danmaku.DanmakuEntryActivity;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftEntity;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftsBean;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.dialog.MiGuCallLevelDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 礼物列表弹出框
 */

public class GiftListPoupWindow extends BasePopupWindow implements BaseRecyclerAdapter.OnItemClickListener, GiftListStateListener {

    /**
     * Counted in handler ticks, not milliseconds: each tick after the first is posted 90 ms later,
     * so a full countdown of 30 flushes about 2.6 s after the last tap.
     */
    private final int DOUBLE_CLICK_TIME = 30;
    /**
     * Message "what" code for the countdown tick; it is the only code mHandler handles.
     */
    private final int FIRE_CLICK = 0;
    private RelativeLayout mRlGiftView;
    private boolean mIsPortrait;
    private int mFragmentWidth;
    private int mFragmentHeight;
    private ViewPager mViewPager;
    private GiftListAdapter mPageAdapter;
    private GiftAdapter mGiftLandAdapter;
    private RecyclerView mRecyclerViewLand;
    private int mSpanCount;
    private int mPageGiftCount;
    /**
     * Portrait pages and the landscape list are built from this list; convertDataToGiftEntity
     * never returns null, so after init it holds the converted gifts, possibly empty.
     */
    private List<GiftEntity> mGiftEntity = new ArrayList<>();
    /**
     * One grid RecyclerView per portrait page, handed to GiftListAdapter; it is only filled the
     * first time initViewPager runs.
     */
    private List<RecyclerView> mViews = new ArrayList<>();
    private int mPageCount;
    private LinearLayout mDotHorizontal;
    private TextView mTvGiftTopTeamBg;
    private TextView mTvGiftTopTeam;
    /**
     * Adapter of the page or list tapped last, so the countdown can clear that adapter's selected
     * item when it flushes.
     */
    private BaseRecyclerAdapter mChildRecyclerAdapter;
    /**
     * Taps collected in the current series; it is zero when nothing is pending, and fireSendGift
     * resets it after each flush.
     */
    private int mFireCnt;
    /**
     * Remaining countdown ticks; each tap on the running gift sets it back to DOUBLE_CLICK_TIME,
     * and zero makes the next tick flush.
     */
    private int mCountdownNumber;
    /**
     * Only passed on to the team dialog in showCropsDialog.
     */
    private int mPeriod;
    private RelativeLayout mRlTopTeam;
    //是否处理了火力点击动画
    private boolean mSetDiffusionPosition;
    private MGSimpleDraweeView mImgGiftTopTeam;
    private String mMgdbId;
    private String location;
    /**
     * 火力传递handler
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Uses the looper of the thread that created the popup; exceptions from a tick are
            // printed and the message is reported as unhandled.
            try {
                switch (msg.what) {
                    case FIRE_CLICK:
                        handleFireClick(msg);
                        return true;
                    default:
                        break;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    });

    /**
     * Column count and gifts per page depend on orientation: portrait gets 5 columns and 10 gifts
     * per page (two rows), landscape 9 columns with 9 per "page", though landscape only uses one
     * scrolling list.
     */
    public GiftListPoupWindow(Activity contentActivity, View parentView, boolean isPortrait,
                              int fragmentWidth, int fragmentHeight, int period) {
        super(contentActivity, parentView);
        mIsPortrait = isPortrait;
        mFragmentWidth = fragmentWidth;
        mFragmentHeight = fragmentHeight;
        mSpanCount = isPortrait ? 5 : 9;
        mPageGiftCount = isPortrait ? mSpanCount * 2 : mSpanCount;
        mPeriod = period;
        setAnimationStyle(R.style.GiftPopupAnimation);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_gift_list;
    }

    /**
     * Views are bound lazily so a second call reuses them. The listener is registered before
     * initViewPager, and dismiss unregisters it.
     */
    @Override
    public void initView() {
        //竖屏
        if (mViewPager == null) {
            mViewPager = (ViewPager) bind(R.id.view_page);
        }
        if (mDotHorizontal == null) {
            mDotHorizontal = (LinearLayout) bind(R.id.dot_horizontal);
        }
        if (mTvGiftTopTeam == null) {
            mTvGiftTopTeam = (TextView) bind(R.id.tv_gift_top_team);
        }
        if (mTvGiftTopTeamBg == null) {
            mTvGiftTopTeamBg = (TextView) bind(R.id.tv_gift_top_team_bg);
        }
        if (mImgGiftTopTeam == null) {
            mImgGiftTopTeam = (MGSimpleDraweeView) bind(R.id.img_gift_top_team);
        }
        if (mRlGiftView == null) {
            mRlGiftView = (RelativeLayout) bind(R.id.rl_gift_view);
        }
        if (mRlTopTeam == null) {
            // The team row and the root view take this popup as click target; onViewClick
            // separates them by id.
            mRlTopTeam = (RelativeLayout) bind(R.id.rl_top_team, this);
        }
        //横屏
        if (mRecyclerViewLand == null) {
            mRecyclerViewLand = (RecyclerView) bind(R.id.rv_content_land);
        }
        bind(R.id.rl_root_view, this);
        showTeanInfo();
        //数据监听
        GiftHelper.getInstance().setGiftStateListener(this);
        GiftHelper.getInstance().updateUserInfo();
        //加载数据
        initViewPager();
    }

    /**
     * The team row is shown only when GiftHelper allows it; INVISIBLE rather than GONE keeps its
     * space in the layout.
     */
    public void showTeanInfo() {
        if (GiftHelper.getInstance().isShowTeam()) {
            mRlTopTeam.setVisibility(View.VISIBLE);
        } else {
            mRlTopTeam.setVisibility(View.INVISIBLE);
        }
        if (mRlTopTeam != null && (mRlTopTeam.getVisibility() == View.VISIBLE)) {
            // Team info is read for the current match id, so setMgdbId must run before initView
            // for the right team to show.
            JSONObject jsonLikemindedInfo = MiguUtils.getJsonLikemindedInfo(mContext, mMgdbId);
            if (jsonLikemindedInfo != null) {
                String name = jsonLikemindedInfo.optString("name");
                String logo = jsonLikemindedInfo.optString("logo");
                setTeanName(name);
                mImgGiftTopTeam.setImageURI(logo);
            } else {
                setTeanName(ApplicationContext.application.getString(R.string.wdcup_join_team));
                mImgGiftTopTeam.setImageResource(R.color.transparent_100);
            }
        }
    }

    private void setTeanName(String name) {
        mTvGiftTopTeam.setText(name);
        mTvGiftTopTeamBg.setText(name);
    }

    /**
     * Sizes the popup from the screen width and shows it at the bottom of mParentView. Nothing is
     * shown if the activity is missing or finishing, and the portrait padding step then still runs
     * with zero height.
     */
    @Override
    public void initShowParam() {
        setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent_100));
        setFocusable(true);
        setOutsideTouchable(true);
        int viewWidth = 0;
        int viewHeight = 0;
        boolean isSingleLine = true;

        if (mActivity != null && !mActivity.isFinishing()) {
            if (isPortrait()) {
                viewWidth = DeviceUtil.getScreenWidth() * 1;
                // One row is assumed when there are at most mSpanCount (5) gifts; this row count
                // decides both the panel height and the padding below.
                if (mGiftEntity == null || mGiftEntity.isEmpty() ||
                        (mGiftEntity != null && mGiftEntity.size() <= mSpanCount)) {
                    // Heights scale from a 720-wide design, e.g. screen width 1080 gives
                    // 232*1080/720 = 348 px for one row and 424*1080/720 = 636 px for two.
                    viewHeight = (int) (232d * viewWidth / 720);
                    isSingleLine = true;
                } else {
                    viewHeight = (int) (424d * viewWidth / 720);
                    isSingleLine = false;
                }
                ViewGroup.LayoutParams layoutParams = mRlGiftView.getLayoutParams();
                layoutParams.height = viewHeight;
                mRlGiftView.setLayoutParams(layoutParams);
                //设置高度,需要加上无数据的高度
                int noDataHeight = (int) mActivity.getResources().getDimension(R.dimen.dp88);
                setWidth(viewWidth);
                setHeight(viewHeight + noDataHeight);
                showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            } else {
                viewWidth = DeviceUtil.getScreenWidth() * 1;
                // Landscape scales from a 1280-wide design: a 1920 px screen gives 230*1920/1280 =
                // 345 px.
                viewHeight = (int) (230d * viewWidth / 1280);
                ViewGroup.LayoutParams layoutParams = mRlGiftView.getLayoutParams();
                layoutParams.height = viewHeight;
                mRlGiftView.setLayoutParams(layoutParams);
                //设置高度,需要加上无数据的高度
                int noDataHeight = (int) mActivity.getResources().getDimension(R.dimen.dp88);
                setWidth(viewWidth);
                setHeight(viewHeight + noDataHeight);
                showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        }
        if (mIsPortrait) {
            int mGiftItemHeight = (int) mActivity.getResources().getDimension(R.dimen.dp180);
            int mGiftPointHeight = (int) mActivity.getResources().getDimension(R.dimen.dp19);
            int mGiftViewPagePadding = 0;
            if (isSingleLine) {
                // Centres the grid vertically by splitting the space left after one item row
                // (dp180) and the dot row (dp19) equally; two rows subtract the item height twice.
                mGiftViewPagePadding = (viewHeight - mGiftItemHeight - mGiftPointHeight) / 2;
            } else {
                mGiftViewPagePadding = (viewHeight - mGiftItemHeight * 2 - mGiftPointHeight) / 2;
            }
            mViewPager.setPadding(0, mGiftViewPagePadding, 0, 0);
        }
    }

    /**
     * 初始化礼物布局
     */
    private void initViewPager() {
        // Builds the gift views only the first time for each orientation; later calls only refresh
        // the existing adapter with GiftHelper's current gifts.
        try {
            if (mIsPortrait) {
                if (mPageAdapter == null) {
                    mGiftEntity.clear();
                    mGiftEntity = convertDataToGiftEntity(GiftHelper.getInstance().getGifts());
                    // At most one page's worth (10 in portrait) fits on a single page, including
                    // the empty case, which still gets one empty page.
                    if (mGiftEntity == null || mGiftEntity.isEmpty() ||
                            (mGiftEntity != null && mGiftEntity.size() <= (mPageGiftCount))) {
                        //没有数据，显示一行
                        mPageCount = 1;
                    } else {
                        // Ceiling division, e.g. 23 gifts with 10 per page gives 23/10 = 2 plus
                        // one for the remainder 3, so 3 pages.
                        mPageCount = mGiftEntity.size() / mPageGiftCount;
                        mPageCount = mGiftEntity.size() % (mPageGiftCount) > 0 ? (mPageCount + 1) : mPageCount;
                    }
                    for (int i = 0; i < mPageCount; i++) {
                        List<GiftEntity> childGiftData = new ArrayList<>();
                        if (mGiftEntity != null) {
                            int giftListsSize = mGiftEntity.size();
                            if (giftListsSize <= mPageGiftCount) {
                                childGiftData.addAll(mGiftEntity);
                            } else {
                                // Page i takes indexes 10*i up to 10*i+9, clipped to the list
                                // size, so the third page of 23 gifts gets only indexes 20 to 22.
                                for (int indexBegin = mPageGiftCount * i + 0; indexBegin < (mPageGiftCount + mPageGiftCount * i); indexBegin++) {
                                    if (indexBegin >= 0 && indexBegin < giftListsSize) {
                                        childGiftData.add(mGiftEntity.get(indexBegin));
                                    }
                                }
                            }
                            GiftAdapter mGiftAdapter = new GiftAdapter(mContext);
                            GridLayoutManager itemLayoutManager = new GridLayoutManager(mContext, mSpanCount);
                            itemLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                            RecyclerView mRecyclerView = new RecyclerView(mContext);
                            RelativeLayout.LayoutParams mRecyclerViewParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mRecyclerViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            mRecyclerView.setLayoutParams(mRecyclerViewParams);
                            mRecyclerView.setLayoutManager(itemLayoutManager);
                            mRecyclerView.setHasFixedSize(true);
                            mRecyclerView.setAdapter(mGiftAdapter);
                            HashMap<String, Integer> map = new HashMap<>();
                            // Every grid gets a dp19 bottom spacing under each item; every page's
                            // adapter reports taps to onItemClick.
                            map.put("bottom_decoration", (int) mActivity.getResources().getDimension(R.dimen.dp19));
                            mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
                            mGiftAdapter.bindData(childGiftData, true);
                            mGiftAdapter.setOnItemClickListener(this);
                            mViews.add(mRecyclerView);
                        }
                    }
                    mRecyclerViewLand.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                    // The pager adapter owns the page views from here; mViews is not rebuilt on
                    // later refreshes.
                    mPageAdapter = new GiftListAdapter(mViews);
                    mViewPager.setAdapter(mPageAdapter);
                    // The dot indicator is added only with two or more pages, so one page shows no
                    // dots.
                    if (mViews != null && mViews.size() > 1) {
                        mViewPager.addOnPageChangeListener(new PageIndicator(mContext, mDotHorizontal, mViews
                                .size()));
                    }
                } else {
                    // Later refreshes replace the page data through the adapter without rebuilding
                    // the pages.
                    mPageAdapter.updateData(convertDataToGiftEntity(GiftHelper.getInstance().getGifts()));
                }
            } else {
                if (mGiftLandAdapter == null) {
                    // The landscape adapter is bound to this same list object, so later merges
                    // edit the items it shows.
                    mGiftEntity.clear();
                    mGiftEntity = convertDataToGiftEntity(GiftHelper.getInstance().getGifts());
                    mRecyclerViewLand.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                    mGiftLandAdapter = new GiftAdapter(mContext);
                    MiguLinearLayoutManager itemLayoutManager = new MiguLinearLayoutManager(mContext);
                    itemLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerViewLand.setLayoutManager(itemLayoutManager);
                    mRecyclerViewLand.setHasFixedSize(true);
                    mRecyclerViewLand.setAdapter(mGiftLandAdapter);
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("left_decoration", (int) mActivity.getResources()
                            .getDimension(R.dimen.dp15));
                    mRecyclerViewLand.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
                    mGiftLandAdapter.setOnItemClickListener(this);
                    // Listener is set before binding, so taps are handled from the first layout.
                    mGiftLandAdapter.bindData(mGiftEntity, true);
                } else {
                    landscapeUpdateData(GiftHelper.getInstance().getGifts());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是横屏，只更新数据
     */
    private void landscapeUpdateData(List<GiftsBean> mGiftData) {
        // Merges by gift id into items already in the list: count and progress are copied,
        // unmatched items stay as they are and gifts missing from the list are not added. Null or
        // empty input changes nothing.
        if (null != mGiftData && !mGiftData.isEmpty() && mGiftLandAdapter != null) {
            List<GiftEntity> data = convertDataToGiftEntity(mGiftData);
            List<GiftEntity> mAdapterData = mGiftLandAdapter.getData();
            if (mAdapterData != null) {
                for (GiftEntity entity1 : mAdapterData) {
                    for (GiftEntity giftEntity : data) {
                        if (TextUtils.equals(entity1.getGiftId(), giftEntity.getGiftId())) {
                            final int count = giftEntity.getCount();
                            int progress = giftEntity.getProgress();
                            int mCurGiftCount = entity1.getCount();
                            // The count animation runs only when the count really changed, e.g. 5
                            // to 4, not on a refresh that keeps 5.
                            entity1.setCountAnim(mCurGiftCount != count);
                            entity1.setCount(count);
                            entity1.setProgress(progress);
                            break;
                        }
                    }
                }
                mGiftLandAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 数据转换
     */
    private List<GiftEntity> convertDataToGiftEntity(List<GiftsBean> mGiftData) {
        // Always returns a new list of fresh GiftEntity copies, empty for null or empty input, so
        // callers never edit GiftHelper's beans.
        List<GiftEntity> mGiftEntity = new ArrayList<>();
        if (null != mGiftData && !mGiftData.isEmpty()) {
            for (int i = 0; i < mGiftData.size(); i++) {
                GiftsBean giftsBean = mGiftData.get(i);
                GiftEntity giftEntity = new GiftEntity();
                giftEntity.setGiftId(giftsBean.getGiftId());
                giftEntity.setName(giftsBean.getName());
                giftEntity.setCount(giftsBean.getCount());
                giftEntity.setDuation(giftsBean.getDuation());
                giftEntity.setDynamicCharts(giftsBean.getDynamicCharts());
                giftEntity.setStaticPicture(giftsBean.getStaticPicture());
                giftEntity.setProgress(giftsBean.getProgress());
                giftEntity.setCallValue(giftsBean.getCallValue());
                giftEntity.setVip(giftsBean.isVip());
                giftEntity.setVideoType(giftsBean.getVideoType());
                giftEntity.setVipCallMultipleRate(giftsBean.getVipCallMultipleRate());
                giftEntity.setTime(giftsBean.getTime());
                giftEntity.setAcquired(giftsBean.isAcquired());
                giftEntity.setFirstOneNoCoolDown(giftsBean.isFirstOneNoCoolDown());
                mGiftEntity.add(giftEntity);
            }
        }
        return mGiftEntity;
    }

    /**
     * Reverse copy into a new GiftsBean; a null entity yields a bean with default field values
     * rather than null.
     */
    private GiftsBean convertDataToGiftsBean(GiftEntity giftEntity) {
        GiftsBean giftsBean = new GiftsBean();
        if (giftEntity != null) {
            giftsBean.setGiftId(giftEntity.getGiftId());
            giftsBean.setName(giftEntity.getName());
            giftsBean.setCount(giftEntity.getCount());
            giftsBean.setDuation(giftEntity.getDuation());
            giftsBean.setDynamicCharts(giftEntity.getDynamicCharts());
            giftsBean.setStaticPicture(giftEntity.getStaticPicture());
            giftsBean.setProgress(giftEntity.getProgress());
            giftsBean.setCallValue(giftEntity.getCallValue());
            giftsBean.setVip(giftEntity.isVip());
            giftsBean.setVideoType(giftEntity.getVideoType());
            giftsBean.setVipCallMultipleRate(giftEntity.getVipCallMultipleRate());
            giftsBean.setTime(giftEntity.getTime());
            giftsBean.setAcquired(giftEntity.isAcquired());
            giftsBean.setFirstOneNoCoolDown(giftEntity.isFirstOneNoCoolDown());
        }
        return giftsBean;
    }

    @Override
    public void onViewClick(View view) {
        int i = view.getId();
        // Portrait opens the team dialog over the player area, its height extended by dp85.
        // Landscape instead opens a full activity and closes this popup.
        if (i == R.id.rl_top_team) {          //加入战队
            if (mIsPortrait) {
                int dp85 = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp85);
                showCropsDialog(mFragmentWidth, mFragmentHeight + dp85);
            } else {
                ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM", location, mMgdbId);
                // The flag is cleared before leaving for the new activity so the player is not
                // paused by this switch.
                PlayerFragment2.NEED_PAUSE = false;
                Intent intent = new Intent(mActivity, DanmakuEntryActivity.class);
                intent.putExtra("mgdbid", mMgdbId);
                intent.putExtra("cropsmodel", "1");
                intent.putExtra("location", location);
                mActivity.startActivity(intent);
                dismiss();
            }

        } else if (i == R.id.rl_root_view) {  //禮物pop之外的view
            // Taps on the root view outside the gift panel close the popup, which also flushes any
            // pending tap series.
            dismiss();
        }
    }

    /**
     * mActivity must be a FragmentActivity here, as it is cast directly.
     */
    protected void showCropsDialog(int parentWidth, int parentHeight) {
        //展示战队弹框
        MiGuCallLevelDialogFragment.show((FragmentActivity) mActivity, mMgdbId, mPeriod, parentWidth, parentHeight, location);
        //扩展探针
        ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM", location, mMgdbId);
    }


    /**
     * Shows a "please log in" message and starts the SDK login from the application context; the
     * tap that led here is dropped.
     */
    private void toLogin() {
        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_please_login_first));
        LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
        loginUtil.startSDKLogin(ApplicationContext.application);
    }

    private User getUser() {
        return GiftHelper.getInstance().getUser();
    }

    /**
     * Two paths: a tap on an unselected gift starts a new series (after flushing any series on
     * another gift), a tap on the selected gift adds to the series. A tap on a gift whose count is
     * zero or less does nothing.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
        //三个点击事件，展示动画、更新数量、放映看台动画
        try {
            // A missing user or empty uid leads to login instead of a send.
            if (getUser() == null || TextUtils.isEmpty(getUser().getUid())) {
                //显示登录
                toLogin();
                return;
            }
            // Without a network the tap is ignored silently, and no count changes.
            if (!NetworkUtil.isConnectNet()) {
                return;
            }
            // Kept for handleFireClick, which clears the selection in this adapter when the
            // countdown ends.
            this.mChildRecyclerAdapter = adapter;
            Object clickItem = adapter.getItem(position);
            List<GiftEntity> mChildDatas = adapter.getData();
            if (clickItem instanceof GiftEntity && (mChildDatas != null && !mChildDatas.isEmpty())) {
                GiftEntity clickGiftEntity = (GiftEntity) clickItem;
                // The user is refreshed once before refusing, so a user who has just become VIP
                // can still send; otherwise the VIP dialog leads to the member center and closes
                // this popup.
                if (clickGiftEntity.isVip() && !getUser().isVip()) {
                    GiftHelper.getInstance().updateUserInfo();
                    if (!getUser().isVip()) {
                        MiguUtils.showGiftVIPDialog(mActivity, mIsPortrait, new MiguUtils.DataListener() {
                            @Override
                            public void success(boolean isPortrait, Dialog dialog) {
                                ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                action.params.pageID = "MEMBER_CENTER";
                                action.params.location = "MIGUC_HOME";
                                action.params.extra.put("reason", "PERSONAL_CENTER");
                                RouterRule.getInstance().processAction(mContext, action);
                                GiftListPoupWindow.this.dismiss();
                            }
                        });
                        return;
                    }
                }

                // New series: the gift is not yet selected and still has at least one left.
                if (!clickGiftEntity.isSelected() && clickGiftEntity.getCount() > 0) {
                    // A pending series on another gift is flushed first; fireSendGift zeroes
                    // mFireCnt, so the new series starts counting from 1.
                    if (mFireCnt > 0) {
                        for (GiftEntity giftEntity : mChildDatas) {
                            if (giftEntity.isSelected()) {
                                fireSendGift(giftEntity, true);
                                cancelAndSendFireCountDown();
                                break;
                            }
                        }
                    }
                    //普通礼物
                    mFireCnt++;
                    // The first tap is reported right away with its tap count of 1; the batched
                    // sendGift only follows when the countdown flushes.
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_SEND_GIFTS", location, mMgdbId);
                    //1、判断是否能发送
                    GiftHelper.getInstance().notifySendGift(convertDataToGiftsBean(clickGiftEntity), mFireCnt, false, getUser());
                    //2、获取礼物数据
                    List<GiftsBean> mGiftData = GiftHelper.getInstance().getGifts();
                    //3、清除之前的选中状态
                    for (int i = 0; i < mChildDatas.size(); i++) {
                        // Clears the first selected item with payload "1", so the old highlight
                        // goes even though the loop below changes flags without notifying.
                        GiftEntity mGiftEntity = mChildDatas.get(i);
                        if (mGiftEntity != null && mGiftEntity.isSelected()) {
                            mGiftEntity.setSelected(false);
                            adapter.notifyItemChanged(i, "1");
                            break;
                        }
                    }
                    //4、更新数量以及点击状态
                    for (int i = 0; i < mChildDatas.size(); i++) {
                        // Only the tapped gift keeps selection and animation flags and loses one
                        // from its count, e.g. 3 becomes 2; progress for every item is copied from
                        // GiftHelper's current data.
                        GiftEntity mGiftEntity = mChildDatas.get(i);
                        //获取同一个item
                        if (TextUtils.equals(mGiftEntity.getGiftId(), clickGiftEntity.getGiftId())) {
                            mGiftEntity.setSelected(true);
                            mGiftEntity.setCountAnim(true);
                            int curGiftCount = mGiftEntity.getCount();
                            mGiftEntity.setCount(curGiftCount -= 1);
                            mGiftEntity.setClickAnim(true);

                        } else {
                            mGiftEntity.setClickAnim(false);
                            mGiftEntity.setCountAnim(false);
                            mGiftEntity.setSelected(false);

                        }
                        for (GiftsBean giftsBean : mGiftData) {
                            if (TextUtils.equals(giftsBean.getGiftId(), mGiftEntity.getGiftId())) {
                                mGiftEntity.setProgress(giftsBean.getProgress());
                                break;
                            }
                        }
                    }
                    // Payload "2" refreshes the tapped item with its new count and click
                    // animation.
                    adapter.notifyItemChanged(position, "2");
                    //5、(剩余个数是否大于0；如果大于0计时器开始倒计时是否展示数量和倒计时.常规礼物)
                    if (clickGiftEntity.getCount() < 1) {
                        // Tapping the last one left sends the series at once without a countdown
                        // and deselects the gift.
                        mHandler.removeMessages(FIRE_CLICK);
                        fireSendGift(clickGiftEntity, true);
                        clickGiftEntity.setSelected(false);
                        adapter.notifyItemChanged(position, "1");
                    } else {
                        // Otherwise the countdown is restarted from 30 ticks, dropping any queued
                        // tick, and the first tick is posted at once.
                        mCountdownNumber = DOUBLE_CLICK_TIME;
                        if (mHandler.hasMessages(FIRE_CLICK)) {
                            mHandler.removeMessages(FIRE_CLICK);
                        }
                        fireCountdown(clickGiftEntity, false);
                    }
                } else if (clickGiftEntity.isSelected() && clickGiftEntity.getCount() > 0) {
                    //火力礼物
                    //累加
                    mFireCnt++;
                    // Continuing series: each extra tap adds to mFireCnt, resets the countdown to
                    // 30 and uses up one more gift; the tick chain already running is reused, not
                    // restarted.
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_SEND_GIFTS", location, mMgdbId);
                    //mFireCnt倒计时
                    mCountdownNumber = DOUBLE_CLICK_TIME;
                    List<GiftsBean> mGiftData = GiftHelper.getInstance().getGifts();
                    clickGiftEntity.setCount(clickGiftEntity.getCount() - 1);
                    clickGiftEntity.setClickAnim(true);
                    // The count animation is set only if GiftHelper still lists this gift id.
                    for (GiftsBean giftsBean : mGiftData) {
                        if (TextUtils.equals(giftsBean.getGiftId(), clickGiftEntity.getGiftId())) {         //礼物ID匹配
                            clickGiftEntity.setProgress(giftsBean.getProgress());
                            clickGiftEntity.setCountAnim(true);
                            break;
                        }
                    }
                    //是否推送数据并清除定时时间
                    if (clickGiftEntity.getCount() < 1) {
                        //礼物已经放完,发送一条有节点礼物
                        GiftHelper.getInstance().notifySendGift(convertDataToGiftsBean(clickGiftEntity), mFireCnt, false, getUser());
                        // When the last one is used, the gift is deselected and the countdown
                        // zeroed, so the next queued tick flushes the series.
                        clickGiftEntity.setSelected(false);
                        adapter.notifyItemChanged(position, "1");
                        cancelAndSendFireCountDown();
                    } else {
                        adapter.notifyItemChanged(position, "2");
                        // Each tap in the series is also reported with the running tap count, e.g.
                        // the third tap passes 3.
                        GiftHelper.getInstance().notifySendGift(convertDataToGiftsBean(clickGiftEntity), mFireCnt, false, getUser());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not send anything itself: zeroing the counter makes the next queued tick reach zero and
     * flush. With no tick queued nothing happens.
     */
    private void cancelAndSendFireCountDown() {
        mCountdownNumber = 0;
    }

    /**
     * 倒计时
     */
    private void fireCountdown(GiftEntity model, boolean showOwnProgress) {
        // The gift travels in msg.obj so the tick knows which gift to flush.
        Message msg = Message.obtain();
        msg.what = FIRE_CLICK;
        msg.obj = model;
        // The first tick is posted with no delay and every following tick 90 ms apart.
        long delayTimeM = showOwnProgress ? 90 : 0;
        mHandler.sendMessageDelayed(msg, delayTimeM);
    }

    /**
     * 火力推送礼物
     */
    private void fireSendGift(GiftEntity model, boolean sendDiffusion) {
        // The batched send passes the series tap count in two places, then resets it so the next
        // tap starts a new series.
        GiftsBean giftsBean = convertDataToGiftsBean(model);
        GiftHelper.getInstance().sendGift(giftsBean, mFireCnt, mFireCnt, sendDiffusion, getUser());
        mFireCnt = 0;
    }

    /**
     * @Description: 礼物数据监听回调
     */
    @Override
    public void stateCallBack(final List<GiftsBean> giftData) {
        // Pushed data is applied only while the popup is showing, no series is pending and
        // GiftHelper has at least as many responses as requests. This keeps counts being lowered
        // by local taps from being overwritten.
        if (isShowing() && mFireCnt <= 0 && GiftHelper.getInstance().getSendResponseNum() >= GiftHelper.getInstance().getSendRequestNum()) {
            // Null or empty data leaves the current views as they are.
            if (null == giftData || giftData.isEmpty()) return;
            // The view update is posted to the activity's UI thread because adapters and views are
            // changed.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsPortrait) {
                        if (mPageAdapter != null) {
                            mPageAdapter.updateData(convertDataToGiftEntity(giftData));
                        }
                    } else {
                        landscapeUpdateData(giftData);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The countdown is zeroed but the handler is not cleared, so a tick already queued still
        // runs and flushes the pending series after dismissal.
        cancelAndSendFireCountDown();
        GiftHelper.getInstance().setGiftStateListener(null);
        if (mIsPortrait) {
            if (mPageAdapter != null) {
                // Only the adapter for the popup's orientation is built, so only its timers are
                // cancelled.
                mPageAdapter.cancelAllTimers();
            }
        } else {
            if (mGiftLandAdapter != null) {
                mGiftLandAdapter.cancelAllTimers();
            }
        }
    }

    public void setMgdbId(String mgdbId) {
        mMgdbId = mgdbId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 页码的初始化，及监听
     */
    public class PageIndicator implements ViewPager.OnPageChangeListener {
        /**
         * One dot per page, in page order; onPageSelected indexes into this list.
         */
        private List<ImageView> mImgList;
        private int img_unSelect;
        private int img_select;
        private int mPageCount;

        /**
         * Dots are dp10 square with 10 px margins on each side; the first page starts highlighted.
         */
        public PageIndicator(Context context, LinearLayout linearLayout, int pageCount) {
            mPageCount = pageCount;
            mImgList = new ArrayList<ImageView>();
            img_select = R.drawable.dot_select;
            img_unSelect = R.drawable.dot_unselect;
            int mDotWidthHeight = (int) mContext.getResources().getDimension(R.dimen.dp10);
            for (int i = 0; i < mPageCount; i++) {
                ImageView img = new ImageView(context);
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemLp.leftMargin = 10;
                itemLp.rightMargin = 10;
                itemLp.height = mDotWidthHeight;
                itemLp.width = mDotWidthHeight;
                if (i == 0) {
                    img.setBackgroundResource(img_select);
                } else {
                    img.setBackgroundResource(img_unSelect);
                }
                linearLayout.addView(img, itemLp);
                mImgList.add(img);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Highlights the dot for the new page, then zeroes the countdown so a series started on
         * the previous page is flushed at the next tick.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mPageCount; i++) {
                if ((position % mPageCount) == i) {
                    (mImgList.get(i)).setBackgroundResource(img_select);
                } else {
                    (mImgList.get(i)).setBackgroundResource(img_unSelect);
                }
            }
            //页码刷新后，处理定时数据
            cancelAndSendFireCountDown();
        }
    }

    /**
     * One countdown tick: decrements the counter and either flushes the series or schedules the
     * next tick 90 ms later.
     */
    private void handleFireClick(Message msg) {
        mCountdownNumber -= 1;
        // Reached after 30 ticks with no new tap, or at once after cancelAndSendFireCountDown set
        // the counter to zero (0 - 1 = -1).
        if (mCountdownNumber <= 0) {
            //礼物密集点击推送
            fireSendGift((GiftEntity) msg.obj, true);
            // Drops any other queued tick so the flushed series is not sent twice.
            if (mHandler.hasMessages(FIRE_CLICK)) {
                mHandler.removeMessages(FIRE_CLICK);
            }
            //清除点击状态
            if (mChildRecyclerAdapter != null) {
                // Clears only the first selected item in the last tapped adapter, with payload
                // "1".
                List<GiftEntity> mChildDatas = mChildRecyclerAdapter.getData();
                GiftHelper.getInstance().getGifts();
                for (int i = 0; i < mChildDatas.size(); i++) {
                    GiftEntity mGiftEntity = mChildDatas.get(i);
                    if (mGiftEntity != null && mGiftEntity.isSelected()) {
                        mGiftEntity.setSelected(false);
                        mChildRecyclerAdapter.notifyItemChanged(i, "1");
                        break;
                    }
                }
            }
        } else {
            // Later ticks always use the 90 ms delay; the gift in msg.obj is passed on unchanged.
            fireCountdown((GiftEntity) msg.obj, true);
        }
    }

}
