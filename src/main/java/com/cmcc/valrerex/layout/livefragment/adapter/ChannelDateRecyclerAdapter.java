/*
 * Binds one tab per program day in a horizontal date strip. Each item's original program name is
 * parsed as a Chinese-style calendar date and shown as a weekday plus either a relative day label
 * or the month and day. The adapter keeps one selected position: setSelectPosition stores it and
 * redraws every item, and onBindHoder gives the matching item's text the highlight color and all
 * others grey. The selected index is only a display marker and is not checked against the data
 * size.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.player.bean.LiveDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelDateRecyclerAdapter extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean> {

    private Context mContext;
    /**
     * 锁定位置
     */
    private int mSelectPosition;

    public ChannelDateRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
        // Starts at 1, so the second tab is highlighted until setSelectPosition is first called.
        mSelectPosition = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_channel_date_item, null);
        return new ChannelDateViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, LiveDetailBean.BodyBean.ProgramBean program, int position) {
        if (program == null || holder == null) {
            return;
        }
        ChannelDateViewHolder dateRecyclerViewHolder = (ChannelDateViewHolder) holder;
        // The pattern must match the text of getOriginalProgramName exactly. Any other text makes
        // parse throw, the catch leaves format empty, and the tab shows blank text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String originalProgramName = program.getOriginalProgramName();
        String format = "";
        try {
            Date parse = sdf.parse(originalProgramName);
            Date date = new Date(System.currentTimeMillis());
            // Whole calendar days between today and the tab's date. A tab one day after today
            // gives -1, so the tab reads "明天".
            Date todayStart = sdf.parse(sdf.format(date));
            // Under this pattern both dates fall at midnight, so the difference is a whole number
            // of 86400000 ms days, and rounding absorbs an hour's shift when daylight saving lies
            // between them. For example, a tab dated two days before today gives 2 and falls
            // through to the default case.
            int retailDay = (int) Math.round((todayStart.getTime() - parse.getTime()) / 86400000d);

            SimpleDateFormat dayFormat;
            switch (retailDay) {
                case 0:
                    dayFormat = new SimpleDateFormat("EEE 今天");
                    break;
                case -1:
                    dayFormat = new SimpleDateFormat("EEE 明天");
                    break;
                case 1:
                    dayFormat = new SimpleDateFormat("EEE 昨天");
                    break;
                default:
                    // "EEE" renders the weekday name in the device's default locale. A date on the
                    // 5th of March shows as its weekday followed by "3.05".
                    dayFormat = new SimpleDateFormat("EEE M.dd");
                    break;
            }
            format = dayFormat.format(parse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateRecyclerViewHolder.mDateText.setText(format);
        int color;
        // At most one position equals mSelectPosition, so at most one tab carries the highlight
        // color.
        if (mSelectPosition == position) {
            color = mContext.getResources().getColor(R.color.color_BE9546);
        } else {
            color = mContext.getResources().getColor(R.color.color_7E7E7E);
        }
        dateRecyclerViewHolder.mDateText.setTextColor(color);
    }

    public class ChannelDateViewHolder extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean>.BaseViewHolder {

        TextView mDateText;

        public ChannelDateViewHolder(View itemView) {
            super(itemView);
            mDateText = (TextView) obtainView(R.id.tv_date);
            bindChildClick(itemView);
        }
    }


    /**
     * Redraws the whole list because both the old and the new selected rows must be rebound to
     * swap their colors.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
