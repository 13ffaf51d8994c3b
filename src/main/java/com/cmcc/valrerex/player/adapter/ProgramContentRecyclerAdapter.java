/*
 * Lists the programs of a live channel's schedule, each row with a title, an HH:mm start time, a
 * status label and a divider. Binding compares the start and end times with the current clock to
 * label a row as live or look-back; a future program gets subscribe or cancel, depending on
 * VideoAlarmModel. It highlights the row whose id matches the one given to setContentId, as well
 * as any live row. mSelectPosition is updated as a side effect of binding, so getSelectPosition
 * reflects only rows bound so far.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.player.model.VideoAlarmModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgramContentRecyclerAdapter extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean.ContentBean>{

    /**
     * 选中的节目
     * */
    private String mContentId;
    private Context mContext;
    /**
     * Built once and reused; it formats in the device's default time zone.
     */
    private SimpleDateFormat mDateFormat;

    private int mSelectPosition;

    public ProgramContentRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
        mDateFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_content_item, null);
        return new TvContentViewHolder(inflate);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, LiveDetailBean.BodyBean.ProgramBean.ContentBean bean, int position) {
        if(bean==null||holder==null){
            return;
        }
        TvContentViewHolder tvContentViewHolder = (TvContentViewHolder) holder;
        String mCurrentTime = mDateFormat.format(new Date(bean.getStartTime()));
        //选中状态
        if(TextUtils.equals(mContentId, bean.getContId())){
            tvContentViewHolder.setSelect(true);
        }else{
            tvContentViewHolder.setSelect(false);
        }
        String subType = "";
        // Live means start <= now < end: a program from 10:00 to 11:00 is live at 10:30, look-back
        // at 11:00 and upcoming at 09:59. A live row is highlighted even when it is not the
        // selected content, so two rows can be highlighted at once.
        if(System.currentTimeMillis() >= bean.getStartTime()){
            //没有预约功能.
            if(System.currentTimeMillis() < bean.getEndTime()){
                //在直播的状态
                subType = mContext.getString(R.string.mgplayer_living);
                mSelectPosition = position;
                tvContentViewHolder.setSelect(true);

            }else{
                //直播结束，回看
                subType = mContext.getString(R.string.mgplayer_look_back);
            }
        }else{
            //在未播出状态，显示预约状态
            if(VideoAlarmModel.hasVideoAlarm(bean.getContId())){
                // An existing alarm for the content id means the program is already subscribed, so
                // the label offers to cancel.
                subType = mContext.getString(R.string.mgplayer_cancel);
            }else{
                subType = mContext.getString(R.string.mgplayer_subscribe);
            }
        }
        tvContentViewHolder.mTitleText.setText(bean.getContName());
        tvContentViewHolder.mTimeText.setText(mCurrentTime);
        tvContentViewHolder.mStatusText.setText(subType);
        // This runs after the live check; across rows, whichever live or matching row was bound
        // last sets the value.
        if(TextUtils.equals(mContentId,bean.getContId())){
            mSelectPosition = position;
        }
        // Only the first row hides its divider.
        if(position == 0){
            tvContentViewHolder.mLine.setVisibility(View.GONE);
        }else{
            tvContentViewHolder.mLine.setVisibility(View.VISIBLE);
        }
    }

    public void setContentId(String id){
        mContentId = id;
    }

    public int getSelectPosition(){
        return mSelectPosition;
    }

    public String getContent(){
        return mContentId;
    }

    public class TvContentViewHolder extends BaseViewHolder{

        RelativeLayout mItemLayout;
        TextView mTitleText;
        TextView mTimeText;
        TextView mStatusText;
        View mLine;

        public TvContentViewHolder(View view){
            super(view);
            mItemLayout = (RelativeLayout) obtainView(R.id.rl_item);
            mTitleText = (TextView) obtainView(R.id.tv_title);
            mTimeText = (TextView) obtainView(R.id.tv_time);
            mStatusText = (TextView) obtainView(R.id.tv_status);
            mLine = obtainView(R.id.v_line);
            bindChildClick(view);
        }

        /**
         * 设置选中状态
         * */
        public void setSelect(boolean select){
            // Does nothing when the layout has no rl_item; deselecting clears the background
            // entirely rather than restoring one.
            if(mItemLayout!=null){
                if(select) {
                    mItemLayout.setBackgroundResource(R.drawable.program_item_bg);
                }else{
                    mItemLayout.setBackground(null);
                }
            }
        }

        /**
         * Changes only the status label text, using the application context; it does not record or
         * remove an alarm, and the next bind recomputes the label from VideoAlarmModel.
         */
        public void updateStatus(boolean subed){
            if(mStatusText!=null){
                //已经订阅
                if(subed){
                    mStatusText.setText(ApplicationContext.application.getString(R.string.mgplayer_cancel));
                }else{
                    mStatusText.setText(ApplicationContext.application.getString(R.string.mgplayer_subscribe));
                }
            }
        }

    }

}
