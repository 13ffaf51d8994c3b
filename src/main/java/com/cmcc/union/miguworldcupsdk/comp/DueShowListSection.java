/*
 * Shows a flowing list of matches grouped by date, with a sticky date header above the first row
 * of each group. The loaded window grows through the data object: it is set to an anchor date and
 * a direction ("up", "down" or "default") and then told to load. isUpOrDown picks the anchor from
 * the first or last loaded key, or from today. bindData draws one match per row and asks for a
 * "down" page as the list nears its end. dataObjectChanged stores the presenter as the fragment
 * and wires its refresh icon; bindData reads that fragment, so it must have run first.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.FlowSection;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSportSingleMatchView;
import com.cmcc.valrerex.layout.manager.FussballMatch;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.MatchListFragment;
import com.cmcc.union.miguworldcupsdk.layout.MGPageEx;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DueShowListSection extends FlowSection {
    /**
     * Only ever -1 here, so in bindData rows 0 to 2 (position <= -1 + 3) hide the refresh icon
     * unless the last load went "up".
     */
    private int mTodayIndex = -1;
    /**
     * Cleared for every new data object, so the scroll to the top in bindData happens at most once
     * per data object.
     */
    private boolean hasScroll = false;
    /**
     * Day keys are eight-digit year, month, day strings in this format. They are compared with the
     * data object's loaded keys.
     */
    public static final String PP_SPORT_MATCH_LIST_DATE_FORMATER = "yyyyMMdd";
    public String competitionID;
    public MatchListFragment matchListFragment;
    public JSONObject params;

    /**
     * Reset to zero each time row 0 binds.
     */
    public int todayIconClickCount = 0;
    /**
     * Tags stored on each row view: the first row, a row that starts a new sticky group, or a row
     * that continues the group above it.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public DueShowListSection(NetworkManager networkManager, JSONObject fragmentParams, JSONObject sectionParams, MGGroup parent) {
        super(networkManager, fragmentParams, sectionParams, parent);
        FussballMatch.getInstance(ApplicationContext.application).postSetRecycleViewScroolListener();

    }

    @Override
    public void isUpOrDown(String isUpOrDown) {
        final DueShowListObject dataObject = (DueShowListObject) getDataObject();
        // Today's key comes from the server time the data object read from the response header,
        // not from the device clock.
        String mTodayDate = TimeUtil.date2Str(new Date(dataObject.serverTimeFromHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
        switch (isUpOrDown) {
            case "up": {
                // "up" loads before the earliest loaded key, and "down" loads after the latest.
                // Either falls back to today when no keys are loaded yet.
                matchListFragment.mMatchDateTitle.setVisibility(View.INVISIBLE);
                dataObject.setDate(dataObject.mKeys.size() > 0 ? dataObject.mKeys.get(0) : mTodayDate);
                dataObject.setUpOrDownOrDefault("up");
                break;
            }
            case "down": {
                dataObject.setDate(dataObject.mKeys.size() > 0 ? dataObject.mKeys.get(dataObject.mKeys.size() - 1) : mTodayDate);
                dataObject.setUpOrDownOrDefault("down");
                break;
            }
            default: {
                dataObject.setDate(mTodayDate);
                dataObject.setUpOrDownOrDefault("default");
                break;
            }
        }
        dataObject.loadData();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int recode) {
        // The presenter is assumed to be a MatchListFragment. The listener is set again on every
        // data change and replaces the previous one.
        matchListFragment = (MatchListFragment) presenter;
        matchListFragment.mRefrshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // baseObject is the value captured from the call that set this listener.
                if (baseObject == null || matchListFragment == null)
                    return;
                if (matchListFragment.mRefrshIcon != null) {
                    matchListFragment.mRefrshIcon.startAnimation(NormalViewUtil.starRotateAnim());
                }
                // The icon spins on every tap, but only a tap that is not a fast repeat reloads
                // from today and scrolls to the top.
                if (!KeyBoardUtil.isFastClick()) {
                    needRefreshUseCurrentTime();
                    matchListFragment.smoothMoveToPosition(0);
                }
            }
        });
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        hasScroll = false;
        String timestamp = null;
        try {
            // The params come from the page two levels up. A failed cast or missing params is
            // caught here, which leaves timestamp null.
            params = ((MGPageEx) getParent().getParent()).getParams();
            timestamp = TimeUtil.date2Str(new Date(params.optLong("serviceTime")), PP_SPORT_MATCH_LIST_DATE_FORMATER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A competitionId of 17 gives "17". A missing, zero or negative id, or null params, gives
        // "all".
        competitionID = params != null && params.optInt("competitionId") > 0 ? (params.optInt("competitionId") + "") : "all";
        return new DueShowListObject(networkManager, timestamp, competitionID);
    }

    @Override
    public void bindData(View view, final int position) {
        // When there is no data object yet, this asks the parent to load and leaves the row empty.
        if (dataObject == null) {
            getParent().load();
            return;
        }
        final DueShowListObject dueShowListObject = (DueShowListObject) dataObject;
        List<SportSingleMatchBean> stickyBeans = dueShowListObject.stickyBeans;
        if (position == 0)
            todayIconClickCount = 0;
        // After an "up" load, row 0 posts a scroll to the first row whose date key matches the
        // first of the previous keys. It then clears those keys so this runs once, and returns
        // without drawing row 0 on this pass.
        if (position == 0 && dueShowListObject.upOrDownOrDefault == "up" && matchListFragment != null
                && dueShowListObject.lastKeys != null && dueShowListObject.lastKeys.size() > 0) {
            matchListFragment.mainView.post(new Runnable() {
                @Override
                public void run() {
                    int scrollPositionAfterShowTop = getPositionInData(dueShowListObject.stickyBeans, dueShowListObject.lastKeys.get(0));
                    matchListFragment.smoothMoveToPosition(scrollPositionAfterShowTop);
                    dueShowListObject.lastKeys.clear();
                    if (matchListFragment.mainView != null &&
                            matchListFragment.mainView.getAdapter() != null) {
                        matchListFragment.mainView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        // getItemCount reports one placeholder row for an empty list, so this returns before
        // indexing past the beans.
        if (position > stickyBeans.size() - 1)
            return;
        matchListFragment.mMatchDateTitle.setVisibility(View.INVISIBLE);
        SportSingleMatchBean bean = stickyBeans.get(position);
        LinearLayout container = view.findViewById(R.id.match_container);
        TextView stickyHeaderView = view.findViewById(R.id.tv_sticky_header_view);
        Long date = WorldCupTimeUtil.fromKeyGetDate(bean.getDateKey());
        Long serviceTime;
        // The match's own service time is used when it is present. A missing match or a value of 0
        // falls back to the header time.
        if (bean.getMatch() == null || bean.getMatch().getServiceTime() == 0) {
            serviceTime = dueShowListObject.serverTimeFromHeader;
        } else {
            serviceTime = bean.getMatch().getServiceTime();
        }
        String time = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(date, serviceTime);
        stickyHeaderView.setText(time);
        // A header is shown on row 0 and wherever the sticky value differs from the row above. For
        // sticky values 1,1,2 the headers show on rows 0 and 2 only.
        if (position == 0) {
            stickyHeaderView.setVisibility(View.VISIBLE);
            view.setTag(FIRST_STICKY_VIEW);
        } else {
            SportSingleMatchBean previous = stickyBeans.get(position - 1);
            if (bean.getSticky() != previous.getSticky()) {
                stickyHeaderView.setVisibility(View.VISIBLE);
                view.setTag(HAS_STICKY_VIEW);
            } else {
                stickyHeaderView.setVisibility(View.GONE);
                view.setTag(NONE_STICKY_VIEW);
            }
        }
        boolean isFromRefresh = dueShowListObject.upOrDownOrDefault == "up";
        matchListFragment.mRefrshIcon.setVisibility(position <= mTodayIndex + 3 && !isFromRefresh ? View.INVISIBLE : View.VISIBLE);
        stickyHeaderView.setTextColor(Color.parseColor("#333333"));
        stickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        view.setContentDescription(time);
        // Row views are reused, so the old match view is removed before a new one is added.
        container.removeAllViews();
        PPSportSingleMatchView v = new PPSportSingleMatchView(view.getContext(), bean);

        v.setPath(getPath());

        v.refreshRightBtnInfo(ApplicationContext.serviceTimeFromResponseHeader, bean.getMatch());

        v.setVisibility(View.VISIBLE);
        container.addView(v);
        // The first row that starts a new group scrolls the list to the top, once per data object.
        if ((int) view.getTag() == HAS_STICKY_VIEW && !hasScroll) {
            matchListFragment.smoothScroll(0);
            hasScroll = true;
        }
        String mTodayDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);
        // Prefetch: with 10 beans, binding position 7 loads the next page after the last loaded
        // key. Lists of five or fewer never prefetch here.
        if (stickyBeans != null && stickyBeans.size() > 5 && position == stickyBeans.size() - 3) {
            dueShowListObject.setDate(dueShowListObject.mKeys.size() > 0 ? dueShowListObject.mKeys.get(dueShowListObject.mKeys.size() - 1) : mTodayDate);
            dueShowListObject.setUpOrDownOrDefault("down");
            dueShowListObject.loadData();
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_main_page_show_list_pp_sport_sdk;
    }


    @Override
    public void loadMore() {

    }

    @Override
    public int getItemCount() {
        // There is always at least one row. With no data or an empty list, that row is a blank
        // placeholder.
        if (dataObject.getData() == null)
            return 1;
        int count = ((DueShowListObject) dataObject).stickyBeans.size();
        return count == 0 ? 1 : count;
    }


    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * Resets the query to today and the current competition. It clears the loaded flag and uses
     * "default" so the list starts over instead of extending.
     */
    public void needRefreshUseCurrentTime() {
        DueShowListObject dueItems = (DueShowListObject) dataObject;
        String mTodayDate = TimeUtil.date2Str(new Date(ApplicationContext.serviceTimeFromResponseHeader), PP_SPORT_MATCH_LIST_DATE_FORMATER);

        dueItems.setCompetitionID(competitionID);
        dueItems.setDate(mTodayDate);
        dueItems.setIsLoad(false);
        dueItems.setUpOrDownOrDefault("default");
        dueItems.loadData();
    }

    /**
     * Returns the index of the first bean whose date key matches. It returns 0 for an empty key or
     * when no bean matches.
     */
    private int getPositionInData(List<SportSingleMatchBean> data, String dateKey) {
        if (TextUtils.isEmpty(dateKey))
            return 0;
        int pos = 0;
        for (int i = 0; i < data.size(); i++) {
            if (dateKey.equals(data.get(i).getDateKey())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    // one day in milliseconds
    private final static long ONE_DAY_MILLS = 86400000;

    /**
     * Scans every bean except the last and keeps the last index whose date falls no more than a
     * day before the server time, including any later date. If isDayAfterToday() returns 1, the
     * loop stops after index 0.
     */
    public int setTodayIndex(List<SportSingleMatchBean> listBeans) {
        int todayIndex = 0;
        for (int i = 0; i < listBeans.size() - 1; i++) {
            boolean isToday = false;
            long time = WorldCupTimeUtil.fromKeyGetDate(listBeans.get(i).getDateKey());
            isToday = ApplicationContext.serviceTimeFromResponseHeader - time <= ONE_DAY_MILLS;
            if (isToday) {
                todayIndex = i;
            }
            if (WorldCupTimeUtil.isDayAfterToday() == 1)
                break;
        }
        return todayIndex;
    }

    @Override
    public boolean isFlow() {
        return true;
    }


}
