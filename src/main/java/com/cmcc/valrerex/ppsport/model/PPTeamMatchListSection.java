/*
 * Shows a team's schedule and results as a list section, one row per SportSingleMatchBean from a
 * PPSportTeamMatchObject. The section creates that object as its data object and then sets the
 * team id on it. getItemCount reports a single row while nothing is parsed, and binding that row
 * starts the load. Each bound row gets a date header text, a tag saying which header case applies,
 * and a newly built PPSportSingleMatchView.
 */
package com.cmcc.valrerex.ppsport.model;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSportSingleMatchView;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;

import org.json.JSONObject;

/**
 * 显示球队的赛程赛果 - section.
 *
 */
public class PPTeamMatchListSection extends MGSection {

    public static final String PP_SPORT_MATCH_LIST_DATE_FORMATER = "yyyyMMdd";

    private String mTeamId = "";
    protected boolean hasScroll = false;

    public PPTeamMatchListSection(final NetworkManager networkManager,
                                  JSONObject elementExtra, final JSONObject accountData,
                                  MGGroup parent, String teamId) {
        // createDataObject passes mTeamId, which this constructor never sets from teamId, so the
        // id reaches the request only through setTeamId on the created object below.
        super(networkManager, elementExtra, accountData, parent);
        ((PPSportTeamMatchObject) this.dataObject).setTeamId(teamId);
    }

    /**
     * item view 的 tag 值,根据悬浮情况确定: 首个悬浮,有悬浮,无悬浮.
     */
    public static final int FIRST_STICKY_VIEW = 111;
    public static final int HAS_STICKY_VIEW = 222;
    public static final int NONE_STICKY_VIEW = 333;

    @Override
    protected SectionObject createDataObject() {
        this.hasScroll = false;
        return new PPSportTeamMatchObject(networkManager, mTeamId);
    }


    @Override
    public void bindData(View view, int position) {
        // Without a data object the parent group is asked to load and nothing is drawn.
        if (this.dataObject == null) {
            this.getParent().load();
            return;
        }

        PPSportTeamMatchObject object = (PPSportTeamMatchObject) dataObject;
        // With no parsed matches the row calls loadData, which does nothing while isLoad is still
        // set.
        if (object.stickyBeans == null || object.stickyBeans.size() == 0) {
            object.loadData();
            return;
        }

        LinearLayout llMainView = view.findViewById(R.id.ll_main_view);
        llMainView.setVisibility(object.stickyBeans.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Positions past the end of stickyBeans leave the view as it was.
        if (object.stickyBeans != null && object.stickyBeans.size() > 0 && position<object.stickyBeans.size()) {
            SportSingleMatchBean sportSingleMatchBean = object.stickyBeans.get(position);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.match_container);
            TextView tvStickyHeaderView = (TextView) view.findViewById(R.id.tv_sticky_header_view);
            Long todayTimeStamp = ApplicationContext.serviceTimeFromResponseHeader;
            // The header text comes from the row's date key together with the server time taken
            // from response headers.
            Long matchTimeStamp = WorldCupTimeUtil.fromKeyGetDate(sportSingleMatchBean.getDateKey());
            String time = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(matchTimeStamp,todayTimeStamp);
            tvStickyHeaderView.setText(time);
            // Row 0 always shows a header. Later rows show one only when their sticky time differs
            // from the previous row's, which happens at the first match of each date key, and the
            // tag records which of the three cases applied.
            if ((position == 0)) {
                tvStickyHeaderView.setVisibility(View.VISIBLE);
                view.setTag(FIRST_STICKY_VIEW);
            } else if (!sportSingleMatchBean.getSticky().equals(object.stickyBeans.get(position - 1).getSticky())) {
                tvStickyHeaderView.setVisibility(View.VISIBLE);
                view.setTag(HAS_STICKY_VIEW);
            } else {
                tvStickyHeaderView.setVisibility(View.GONE);
                view.setTag(NONE_STICKY_VIEW);
            }
            tvStickyHeaderView.setTextColor(Color.parseColor("#333333"));//标题颜色
            tvStickyHeaderView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            view.setContentDescription(time);

            // Old match views are removed so that a rebound view holds only this row's match.
            layout.removeAllViews();
            PPSportSingleMatchView matchView = new PPSportSingleMatchView(view.getContext(), sportSingleMatchBean);
            //根据比赛状态更新右侧按钮逻辑
            matchView.refreshRightBtnInfo(ApplicationContext.serviceTimeFromResponseHeader, sportSingleMatchBean.getMatch());
            matchView.setVisibility(View.VISIBLE);
            layout.addView(matchView);

        }
    }


    @Override
    public int getItemCount() {

        // One row is reported while there is no data or no parsed match, so bindData still runs
        // once and can start the load.
        if (this.dataObject.getData() == null) {
            return 1;
        }
        int stickySize = ((PPSportTeamMatchObject) this.dataObject).stickyBeans.size();
        if (stickySize == 0) {
            return 1;
        } else {
            return stickySize;
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every row, including the placeholder, uses the same layout.
        return R.layout.item_main_page_show_list_pp_sport;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
