/*
 * Binds match beans into a calendar day list and builds a fresh CalendarMatchView for each bound
 * row. Each view is given the service time stored through setServiceTime, so that time should be
 * set before rows bind, or the view receives null.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;

public class PPSportCalendarDayMatchAdapter extends BaseRecyclerAdapter<SportSingleMatchBean> {

    private Context context;
    private Long serviceTime;

    public PPSportCalendarDayMatchAdapter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * A null holder, bean or match returns early and leaves the row's earlier content in place.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, SportSingleMatchBean data, int position) {

        if (holder == null || data == null || data.getMatch() == null) {
            return;
        }

        CalendarTodayMatchViewHolder calendarViewHolder = (CalendarTodayMatchViewHolder) holder;

        // Holders are reused, so the old view is cleared before the new one is added.
        calendarViewHolder.mContainer.removeAllViews();
        CalendarMatchView calendarMatchView = new CalendarMatchView(context, data, getServiceTime());
        calendarViewHolder.mContainer.addView(calendarMatchView);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout params are set here, using the full
        // device width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_today_match_view, null, false);
        int width = DeviceUtil.getDeviceWidth();

        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CalendarTodayMatchViewHolder(view);
    }

    /**
     * Holds the container that each bind refills, and hands the item view to bindChildClick.
     */
    class CalendarTodayMatchViewHolder extends BaseViewHolder {

        LinearLayout mContainer;

        public CalendarTodayMatchViewHolder(View itemView) {
            super(itemView);

            mContainer = (LinearLayout) obtainView(R.id.ll_main_container);
            // click or longClick listener.
            bindChildClick(itemView);
        }
    }

    public void setServiceTime(Long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Long getServiceTime() {
        return serviceTime;
    }
}
