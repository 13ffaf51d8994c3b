/*
 * Shows a flowing list of sports matches, one match per row, grouped under date headers, and keeps
 * a PPSportMatchObject loading more dates as the list is used. createDataObject builds that object
 * for the server-header date and a competition ID. bindData and isUpOrDown start each later load
 * by setting a date, a competition and an "up", "down" or "default" direction on the object and
 * then calling loadData. dataObjectChanged takes the fragment from the presenter, wires its
 * refresh and go-today buttons, and registers a listener that reloads the section.
 * isRefrshDataObject and mTodayIndex carry state between clicks and row binds and decide whether
 * the fragment's icons show.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.FlowSection;
import com.cmcc.valrerex.layout.mainfragment.WCMatchListFragment;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.cmcc.valrerex.layout.manager.DataNeedRefresh;
import com.cmcc.valrerex.layout.manager.DataNeedRefreshListener;
import com.cmcc.valrerex.layout.manager.FussballMatch;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PPSPortMatchListSection extends FlowSection {

    /**
     * Assigned from presenter in dataObjectChanged; bindData and the click handlers dereference
     * it, so they rely on that call having run first.
     */
    public  WCMatchListFragment mWCMatchListFragment;
    public boolean hasGetItemCount = false;
    private boolean hasScroll = false;
    //棱镜运营后台配置参数
    public JSONObject paramsFromVMS;
    //当这个值等于itemCount的时候，停止刷新数据
    public int itemCount = -1;
    /**
     * Recomputed with setupTodayIndex each time row 0 binds, and handed to the fragment through
     * setTodayIndex.
     */
    public int mTodayIndex = 0;
    private boolean isFirstTimeMustUseServiceTimeToGetDatas = true;//首次进页面，强制     -useServiceTime-刷新一次数据
    /**
     * Moves from TODAY_ICON_INVISIBLE to TODAY_ICON_CLICK_AND_REQ on a refresh click, to
     * TODAY_ICON_IS_VISIBLE when row 0 next binds, and back to TODAY_ICON_INVISIBLE when the last
     * row binds, which hides the go-today icon.
     */
    private int isRefrshDataObject = -1;
    /**
     * Reset to 0 when row 0 binds after a refresh click, and set to -1 by the refresh-success
     * listener in needRefreshUseCurrentTime.
     */
    public int todayIconClickCount = 0;//点击“回到今天的按钮次数”

    //为false时，首次绑定不再用服务器时间重新请求数据
    public boolean mNeedRefrshAgainUseServiceTimeFromHeader = true;
    /**
     * Pattern for the date keys sent to the data object, an eight-digit year, month and day
     * string.
     */
    public static final String PP_SPORT_MATCH_LIST_DATE_FORMATER = "yyyyMMdd";

    /**
     * bindData stores one of these three values as the tag of each row view.
     */
    public static final int FIRST_STICKY_VIEW = 111;//第一个code，显示时间吸顶View
    public static final int HAS_STICKY_VIEW = 222;//有时间吸顶View
    public static final int NONE_STICKY_VIEW = 333;//没有时间吸顶View

    /**
     * The three states that isRefrshDataObject passes through.
     */
    public static final int TODAY_ICON_INVISIBLE = -1;
    public static final int TODAY_ICON_CLICK_AND_REQ = 733;//这个值做点击刷新用的
    public static final int TODAY_ICON_IS_VISIBLE = 766;//刷新数据结束，不可见

    /**
     * Registers the scroll listener through the FussballMatch singleton as soon as the section is
     * built.
     */
    public PPSPortMatchListSection(NetworkManager networkManager, JSONObject param, JSONObject initParams, MGGroup parent) {
        super(networkManager, param, initParams, parent);

        FussballMatch.getInstance(ApplicationContext.application).postSetRecycleViewScroolListener();

    }

    /**
     * "up" loads the dates before the current first key, anchored on mKeys.get(0), and hides the
     * fragment's date title. Any other value reloads as "default" from the device clock, whereas
     * the other reload paths use the server-header time.
     */
    @Override
    public void isUpOrDown(String isUpOrDownOrNot) {
        if (dataObject == null) return;

        PPSportMatchObject ppPortDataObject = (PPSportMatchObject) dataObject;
        // Nothing is loaded until the object already has keys and rows.
        if (ppPortDataObject.mKeys.size() == 0
                || ppPortDataObject.stickyBeans.size() == 0
                ) {
            return;
        }
        switch (isUpOrDownOrNot) {
            case "up":
                mWCMatchListFragment.mMatchDateTitle.setVisibility(View.INVISIBLE);

                if (ppPortDataObject.mKeys.size() > 0) {
                    String itemKey = ppPortDataObject.mKeys.get(0);
                    ppPortDataObject.setDate(itemKey);
                } else {
                    String currentData = TimeUtil.getCurDateStr(PP_SPORT_MATCH_LIST_DATE_FORMATER);
                    ppPortDataObject.setDate(currentData);
                }
                ppPortDataObject.setUpOrDownOrDefault("up");
                break;
            default:
                String itemKey = TimeUtil.getCurDateStr(PP_SPORT_MATCH_LIST_DATE_FORMATER);
                ppPortDataObject.setDate(itemKey);
                ppPortDataObject.setUpOrDownOrDefault("default");
                break;
        }
        ppPortDataObject.loadData();
    }

    /**
     * Runs on every data change, so each call sets the click listeners again and registers one
     * more refresh listener.
     */
    @Override
    public void dataObjectChanged(final BaseObject dataObject, int pos) {
        mWCMatchListFragment = (WCMatchListFragment) presenter;
        // The icon starts rotating before the fast-click check, so a tap that the check drops
        // still animates. An accepted tap marks the click state, reloads from the server date and
        // scrolls to the top.
        mWCMatchListFragment.mRefrshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (dataObject == null || mWCMatchListFragment == null) {
                    return;
                }

                if (mWCMatchListFragment.mRefrshIcon != null) {
                    mWCMatchListFragment.mRefrshIcon.startAnimation(NormalViewUtil.starRotateAnim());
                }

                // 防止多次点击
                if (KeyBoardUtil.isFastClick()) return;
                isRefrshDataObject = TODAY_ICON_CLICK_AND_REQ;
                needRefreshUseCurrentTime();
                mWCMatchListFragment.smoothMoveToPosition(0);
            }
        });


        // Scrolls to the first group that setupTodayIndex finds for today or later, or to row 0
        // when none is found.
        mWCMatchListFragment.mGoTodayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (dataObject == null) {
                    return;
                }
                PPSportMatchObject pPSportSingleMatchObject = (PPSportMatchObject) dataObject;
                mWCMatchListFragment.mMatchDateTitle.setVisibility(View.INVISIBLE);

                int todayIndex = setupTodayIndex(pPSportSingleMatchObject.stickyBeans);
                mWCMatchListFragment.smoothMoveToPosition(todayIndex);

            }
        });

        if (presenter != null) {
            presenter.reloadSection(this);
        }


        // itemCount is the index passed with each listener registration and wraps once it equals
        // the row count. With 3 rows it starts at -1, so calls register 0, 1, 2 and 3, and after
        // the fourth the check below sets it back to -1, so the next call registers 0 again.
        itemCount++;
        DataNeedRefresh.getInstance(ApplicationContext.application).registerOnDataNeedRefreshListener(new DataNeedRefreshListener() {
            @Override
            public void onDataNeedRefreshListener() {
                super.onDataNeedRefreshListener();
                if (presenter != null) {
                    presenter.reloadSection(PPSPortMatchListSection.this);
                }
            }
        }, itemCount);

        PPSportMatchObject objectData = (PPSportMatchObject) dataObject;
        itemCount = itemCount == objectData.stickyBeans.size() ? -1 : itemCount;

    }

    /**
     * Returns the index of the first bean whose date key equals currentDate. It returns 0 for an
     * empty date or when no key matches.
     */
    private int getPositionInData(List<SportSingleMatchBean> dataSource, String currentDate) {
        int currentItemPos = 0;
        if (TextUtils.isEmpty(currentDate)) {
            return currentItemPos;
        }
        for (int i = 0; i < dataSource.size(); i++) {
            String itemDateKey = dataSource.get(i).getDateKey();
            if (currentDate.equals(itemDateKey)) {
                return i;
            }
        }
        return currentItemPos;
    }

    /**
     * Returns the first index, checking every item, whose label contains "今天" or for which
     * isDayAfterToday() returns 1. That call reads the state the label call just set for the same
     * item. Otherwise returns 0.
     */
    public int setupTodayIndex(List<SportSingleMatchBean> dataSource) {
        for (int i = 0; i < dataSource.size(); i++) {
            String date = dataSource.get(i).getDateKey();
            long dateObj = WorldCupTimeUtil.fromKeyGetDate(date);

            String result = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(dateObj, ApplicationContext.serviceTimeFromResponseHeader);
            if (result.contains("今天") || WorldCupTimeUtil.isDayAfterToday() == 1) {
                return i;
            }
        }

        return 0;
    }

    public void setInitParams(JSONObject initParams) {
        this.paramsFromVMS = initParams;
    }

    /**
     * Also resets hasScroll. MGPageEx2Type defaults to 0, and the competition stays "all" unless
     * initParams holds a non-empty competitionID.
     */
    @Override
    protected SectionObject createDataObject() {
        hasScroll = false;
        String currentDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
        int MGPageEx2Type = 0;
        String competitionID = "all";
        if (this.initParams != null) {
            if (initParams.has("MGPageEx2Type")) {
                MGPageEx2Type = initParams.optInt("MGPageEx2Type");
            }
            if (initParams.has("competitionID")) {
                if (!TextUtils.isEmpty(initParams.optString("competitionID")))
                    competitionID = initParams.optString("competitionID");
            }
        }
        return new PPSportMatchObject(networkManager, currentDate, competitionID, MGPageEx2Type);
    }

    /**
     * Binds one match row and, at certain rows, starts the next load instead. Several branches
     * return early without binding the row, and the reload they start rebinds the list.
     */
    @Override
    public void bindData(final View view, int pos) {
        // With no data object yet, the parent is asked to load and the row is left unbound.
        if (dataObject == null) {
            getParent().load();
            return;
        }

        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.ll_main_view);
        final PPSportMatchObject ppSportMatchObject = (PPSportMatchObject) dataObject;
        if (ppSportMatchObject.stickyBeans != null && ppSportMatchObject.stickyBeans.size() > 0) {


            // After an "up" load, binding row 0 posts a scroll to the row that now holds the
            // previous first key, so the list stays on the same match. Clearing lastKeys lets this
            // happen only once per load, and the row itself is not bound here.
            if (pos == 0 && ppSportMatchObject.upOrDownOrDefault == "up" && mWCMatchListFragment != null && ppSportMatchObject.lastKeys != null && ppSportMatchObject.lastKeys.size() > 0) {

                mWCMatchListFragment.mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        String itemKey = ppSportMatchObject.lastKeys.get(0);
                        int itemPosition = getPositionInData(ppSportMatchObject.stickyBeans, itemKey);
                        mWCMatchListFragment.smoothMoveToPosition(itemPosition);
                        ppSportMatchObject.lastKeys.clear();
                        if (mWCMatchListFragment.mainView != null && mWCMatchListFragment.mainView.getAdapter() != null) {
                            mWCMatchListFragment.mainView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
                return;

            }

            // The first bind of row 0 after a refresh click advances the state and turns off the
            // forced server-time reload below.
            if (isRefrshDataObject == TODAY_ICON_CLICK_AND_REQ && pos == 0) {
                todayIconClickCount = 0;
                isRefrshDataObject = TODAY_ICON_IS_VISIBLE;
                mNeedRefrshAgainUseServiceTimeFromHeader = false;
            }

            // Forces one reload from the server-header date when the back-office config supplies a
            // competitionID. It only runs when row 0 first binds and the flag is still set, and
            // the row is not bound this time.
            if (pos == 0 && isFirstTimeMustUseServiceTimeToGetDatas && mNeedRefrshAgainUseServiceTimeFromHeader
                    && paramsFromVMS != null && !TextUtils.isEmpty(paramsFromVMS.optString("competitionID"))) {
                String currentDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
                String competitionID = paramsFromVMS.optString("competitionID");
                ppSportMatchObject.setCompetitionID(competitionID);
                ppSportMatchObject.setDate(currentDate);
                ppSportMatchObject.setUpOrDownOrDefault("default");
                ppSportMatchObject.loadData();
                isFirstTimeMustUseServiceTimeToGetDatas = false;
                return;
            }

            if (ppSportMatchObject.stickyBeans.size() > 0 && mainLayout.getVisibility() == View.INVISIBLE) {
                mainLayout.setVisibility(View.VISIBLE);
            }

            final SportSingleMatchBean currentItem = ppSportMatchObject.stickyBeans.get(pos);

            String date = currentItem.getDateKey();
            long dateObj = WorldCupTimeUtil.fromKeyGetDate(date);

            // Date label for this row, worked out against the server-header time; for row 0 it
            // also becomes the fragment's sticky header text.
            String result = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(dateObj, ApplicationContext.serviceTimeFromResponseHeader);
            if (pos == 0) {
                mTodayIndex = setupTodayIndex(ppSportMatchObject.stickyBeans);

                if (mWCMatchListFragment != null && mWCMatchListFragment.mStickyHeaderView != null) {
                    if (!TextUtils.isEmpty(result)) {
                        mWCMatchListFragment.mStickyHeaderView.setText(result);
                    }

                }
            }

            // Only when the last row binds after a refresh does the go-today icon hide, and the
            // state then returns to TODAY_ICON_INVISIBLE.
            if (isRefrshDataObject == TODAY_ICON_IS_VISIBLE && pos == ppSportMatchObject.stickyBeans.size() - 1) {
                mWCMatchListFragment.mGoTodayIcon.setVisibility(View.GONE);
                isRefrshDataObject = TODAY_ICON_INVISIBLE;
            }

            // When the sticky header already reads as today, both icons are hidden; otherwise they
            // are shown.
            if (mTodayIndex != TODAY_ICON_INVISIBLE) {
                mWCMatchListFragment.setTodayIndex(mTodayIndex);
                //如果首次当前内容是。今天的，不显示
                if (mWCMatchListFragment != null && mWCMatchListFragment.mStickyHeaderView != null && mWCMatchListFragment.mStickyHeaderView.getText().toString().contains("今天")) {
                    mWCMatchListFragment.mGoTodayIcon.setVisibility(View.INVISIBLE);
                    mWCMatchListFragment.mRefrshIcon.setVisibility(View.INVISIBLE);
                } else {
                    mWCMatchListFragment.mGoTodayIcon.setVisibility(View.VISIBLE);
                    mWCMatchListFragment.mRefrshIcon.setVisibility(View.VISIBLE);
                }
            } else {
                mWCMatchListFragment.mGoTodayIcon.setVisibility(View.GONE);
            }

            // Rows past index 6 always show the refresh icon, whatever the branch above chose.
            if (pos > 6) {
                mWCMatchListFragment.mRefrshIcon.setVisibility(View.VISIBLE);
            }


            String topDateTitle = result;
            LinearLayout container = (LinearLayout) view.findViewById(R.id.match_container);
            LinearLayout stickContainer = (LinearLayout) view.findViewById(R.id.ll_sticky_hearder_with_calendar);
            final TextView tvStickyHeaderView = (TextView) view.findViewById(R.id.tv_sticky_header_view);
            final ImageView ivJumpToCalendarDay = (ImageView) view.findViewById(R.id.iv_jump_to_calendar);

            tvStickyHeaderView.setText(topDateTitle);

            // A header shows on row 0 and on each row whose sticky value differs from the row
            // before it, so each group of rows gets one header.
            if (pos == 0) {
                stickContainer.setVisibility(View.VISIBLE);
                tvStickyHeaderView.setVisibility(View.VISIBLE);
                ivJumpToCalendarDay.setVisibility(View.VISIBLE);
                view.setTag(FIRST_STICKY_VIEW);
            } else {
                ivJumpToCalendarDay.setVisibility(View.INVISIBLE);

                if (currentItem.getSticky() != ppSportMatchObject.stickyBeans.get(pos - 1).getSticky()) {
                    tvStickyHeaderView.setVisibility(View.VISIBLE);
                    stickContainer.setVisibility(View.VISIBLE);
                    view.setTag(HAS_STICKY_VIEW);
                } else {
                    tvStickyHeaderView.setVisibility(View.GONE);
                    stickContainer.setVisibility(View.GONE);
                    view.setTag(NONE_STICKY_VIEW);
                }
            }

            view.setContentDescription(topDateTitle);

            final String finalTopDateTitle = topDateTitle;
            // Opens the SPORT_CALENDAR page with this row's label and the competition ID, or "all"
            // when that ID is empty; the icon is only visible on row 0.
            ivJumpToCalendarDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    ActionBean jumpAction = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    jumpAction.params.pageID = "SPORT_CALENDAR";
                    jumpAction.params.location = "MIGUC_HOME";
                    jumpAction.params.extra.put("calendar_datestr", finalTopDateTitle);
                    String competitionID = ppSportMatchObject.competitionID;

                    jumpAction.params.extra.put("calendar_compid", TextUtils.isEmpty(competitionID) ? "all" : competitionID);

                    RouterRule.getInstance().processAction(view.getContext(), jumpAction);
                }
            });


            // Row views are recycled, so the previous match view is removed before the new one is
            // added.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
            }

            final PPSportSingleMatchView MPPSportSingleMatchView = new PPSportSingleMatchView(view.getContext(), currentItem);
            MPPSportSingleMatchView.refreshRightBtnInfo(ApplicationContext.serviceTimeFromResponseHeader, currentItem.getMatch());

            container.addView(MPPSportSingleMatchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            MPPSportSingleMatchView.setPath(RouterUtils.getLocation(getParent().getParent().getId(), getParent().getId(), getId()));

            String currentDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
            // Binding the last row of a list longer than 5 rows starts a "down" load, anchored on
            // the last key or on the server date when there are no keys. For example, with 10
            // rows, binding pos 9 starts the load.
            if (ppSportMatchObject.stickyBeans != null && ppSportMatchObject.stickyBeans.size() > 5 && pos == ppSportMatchObject.stickyBeans.size() - 1) {
                if (ppSportMatchObject.mKeys.size() > 0) {
                    String itemKey = ppSportMatchObject.mKeys.get(ppSportMatchObject.mKeys.size() - 1);
                    ppSportMatchObject.setDate(itemKey);
                } else {
                    ppSportMatchObject.setDate(currentDate);
                }
                ppSportMatchObject.setUpOrDownOrDefault("down");
                ppSportMatchObject.loadData();
            }
        } else {
            String currentDate;
            String competitionID = "all";

            if (this.paramsFromVMS != null && !TextUtils.isEmpty(this.paramsFromVMS.optString("competitionID"))) {
                competitionID = this.paramsFromVMS.optString("competitionID");

            }
            ppSportMatchObject.setCompetitionID(competitionID);
            currentDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
            ppSportMatchObject.setDate(currentDate);

            ppSportMatchObject.setUpOrDownOrDefault("default");
            ppSportMatchObject.loadData();

        }

    }

    @Override
    public int getItemTypeInternal(int pos) {
        return R.layout.item_main_page_show_list_pp_sport;
    }

    @Override
    public void loadMore() {

    }

    /**
     * Never returns less than 1, so the empty state still has one row to bind, and binding that
     * row starts the first load in bindData.
     */
    @Override
    public int getItemCount() {
        //首次没有数据的时候，加上一个空态页面的position
        if (dataObject.getData() == null)
            return 1;
        else {
            int itemCount = 0;
            itemCount = ((PPSportMatchObject) dataObject).stickyBeans.size();
            if (itemCount == 0) {
                itemCount = 1;
            }
            return itemCount;
        }
    }



    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public boolean isFlow() {
        return true;
    }

    /**
     * Resets the object to the server-header date, the configured competitionID or "all", and the
     * "default" direction before loading. The listener marks todayIconClickCount as -1 once the
     * refresh succeeds.
     */
    public void needRefreshUseCurrentTime() {
        mWCMatchListFragment.mGoTodayIcon.setVisibility(View.GONE);
        PPSportMatchObject nextDataObject = (PPSportMatchObject) dataObject;
        String currentDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
        String competitionID = "all";
        if (paramsFromVMS != null && !TextUtils.isEmpty(paramsFromVMS.optString("competitionID"))) {
            competitionID = paramsFromVMS.optString("competitionID");
            nextDataObject.setCompetitionID(competitionID);
        } else nextDataObject.setCompetitionID(competitionID);
        nextDataObject.setDate(currentDate);
        nextDataObject.setIsLoad(false);
        nextDataObject.setUpOrDownOrDefault("default");
        nextDataObject.setTodayRefreshListener(new PPSportMatchObject.ITodayRefreshListener() {
            @Override
            public void onRefreshSuccess() {
                todayIconClickCount = -1;
            }
        });
        nextDataObject.loadData();
    }

}
