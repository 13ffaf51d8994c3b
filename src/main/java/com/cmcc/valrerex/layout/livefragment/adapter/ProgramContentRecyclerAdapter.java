/*
 * Binds one day's program schedule. Each row shows the start time as HH:mm, the program name, and
 * a status label chosen by comparing the current clock with the program's start and end times. The
 * row whose content id equals mContentId is highlighted through setSelect, and the live row is
 * also highlighted when mContentId equals its PID. Each content id is reported once to the
 * exposure helper, tracked in proList for the adapter's lifetime. setContentId only stores the id,
 * so a refresh is needed before rows already on screen change their highlight.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.player.bean.LiveDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgramContentRecyclerAdapter extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean.ContentBean> {

    private Context mContext;
    /**
     * 锁定位置
     */
    private int mSelectPosition;

    private String mContentId;
    /**
     * Start and end times are epoch milliseconds, so this format shows them in the device's time
     * zone.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Content ids already sent to exposeLivingProgramDataPro. The list only grows, so a row
     * scrolled back into view is not reported again.
     */
    private List<String> proList = new ArrayList<>();

    private boolean isSelected = false;

    public ProgramContentRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
        mDateFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_content, null);
        return new TvContentViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, LiveDetailBean.BodyBean.ProgramBean.ContentBean program, int position) {
        if (program != null && holder != null) {
            TvContentViewHolder tvContentViewHolder = (TvContentViewHolder) holder;
            String startTime = mDateFormat.format(new Date(program.getStartTime()));
            // The highlight is set explicitly either way, so a recycled row does not keep another
            // row's color.
            if (TextUtils.equals(mContentId, program.getContId())) {
                tvContentViewHolder.setSelect(true);
            } else {
                tvContentViewHolder.setSelect(false);
            }
            String status;
            // Start is inclusive and end is exclusive. For a program running from 10:00 to 11:00,
            // both 10:00 and 10:30 give the live label, 11:00 gives the playback label, and 09:59
            // goes to the subscribe branch.
            if (System.currentTimeMillis() >= program.getStartTime()) {
                if (System.currentTimeMillis() < program.getEndTime()) {
                    status = mContext.getString(R.string.mglayout_living);
                    mSelectPosition = position;
                    // The live row is also highlighted when mContentId holds the program's PID
                    // instead of its content id.
                    if(TextUtils.equals(mContentId, program.getPID()))
                        tvContentViewHolder.setSelect(true);
                } else {
                    status = mContext.getString(R.string.mglayout_back_watch);
                }
            } else {
                // Only a subscribe status of 1 shows the cancel label. A status of 0, -1 or any
                // other value shows the subscribe label.
                if (program.getSubscribeStatus() > -1) {
                    if(program.getSubscribeStatus()==1){
                        status = mContext.getString(R.string.mglayout_cancel);
                    }else{
                        status = mContext.getString(R.string.mglayout_subscribe);
                    }
                } else {
                    status = mContext.getString(R.string.mglayout_subscribe);
                }
            }
            tvContentViewHolder.mStatusText.setText(status);
            tvContentViewHolder.mTitleText.setText(program.getContName());
            tvContentViewHolder.mTimeText.setText(startTime);
            if (TextUtils.equals(mContentId, program.getContId())) {
                mSelectPosition = position;
            }
        }
        try{
            // The id is recorded only after the call returns, so if the report throws, the same id
            // is tried again on the next bind.
            if(!proList.contains(program.getContId())){
                ActionToProbeHelper.exposeLivingProgramDataPro(program.getContId(),position);
                proList.add(program.getContId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public class TvContentViewHolder extends BaseViewHolder {

        RelativeLayout mItemLayout;

        TextView mTitleText;
        TextView mTimeText;
        TextView mStatusText;

        public TvContentViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (RelativeLayout) obtainView(R.id.rl_item);
            mTitleText = (TextView) obtainView(R.id.tv_title);
            mTimeText = (TextView) obtainView(R.id.tv_time);
            mStatusText = (TextView) obtainView(R.id.tv_status);
            bindChildClick(itemView);

        }

        /**
         * 设置是否被选中
         */
        public void setSelect(boolean isSelected) {
            // A selected row gets one title color and the program_item_bg background. Deselecting
            // sets the background to null, which removes it entirely.
            if (mTitleText != null) {
                int color;
                if (isSelected) {
                    color = mContext.getResources().getColor(R.color.color_B99B53);
                } else {
                    color = mContext.getResources().getColor(R.color.color_848484);
                }
                mTitleText.setTextColor(color);
            }
            if (mItemLayout != null) {
                if (isSelected) {
                    mItemLayout.setBackgroundResource(R.drawable.program_item_bg);
                } else {
                    mItemLayout.setBackground(null);
                }
            }
        }

        /**
         * Changes only the status text between the cancel and subscribe labels and leaves the
         * highlight alone, so a subscription toggle can update a row without rebinding it.
         */
        public void updateStatus(boolean isSelected) {
            if (mStatusText != null) {
                if (isSelected) {
                    mStatusText.setText(mContext.getString(R.string.mglayout_cancel));
                } else {
                    mStatusText.setText(mContext.getString(R.string.mglayout_subscribe));
                }
            }
        }


    }

    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public String getContent() {
        return this.mContentId;
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is visible on screen, so a row
     * with only a sliver showing counts as visible.
     */
    public boolean isItemVisible(View itemView) {
        Rect bounds = new Rect();
        return itemView.getGlobalVisibleRect(bounds);
    }
    public void isSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
}
