/*
 * Lists matches from a List of SportSingleMatchBean in a RecyclerView, one row per element. Every
 * row uses the two-team layout of item_teams_ball_rec, with images, names, numeric scores, the
 * competition name and a day and time line. Start and end times arrive as epoch milliseconds and
 * are compared with the value from setCurrentTimes to label a match as live, finished or upcoming.
 * The data and time setters only store values, so the caller must set the list before the
 * RecyclerView asks for its size and must refresh the list after either setter. A click reports
 * the bound position to the listener set through setOnTeamsItemCliklistener.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Date;
import java.util.List;

public class TeamsBallAdapterNew extends RecyclerView.Adapter<TeamsBallAdapterNew.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    private List<SportSingleMatchBean> stickyBeans;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position){
        UEMAgent.addRecyclerViewClick(viewHolder);
        ViewHolder holder = viewHolder;
        // Any exception while binding is printed and the row's pictures and texts are cleared,
        // and the click listener is still set.
        try {
            PPMatchBean matchBean = stickyBeans.get(position).getMatch();
            // The single-item layout is hidden on every bind because rows share one layout and are
            // recycled.
            holder.ll_vs_scroe.setVisibility(View.VISIBLE);
            holder.ll_vs_scroe2.setVisibility(View.GONE);
            // Two entries in getConfrontTeams are required; with fewer, the get call throws and
            // the catch block clears the row.
            holder.iv_team_pic.setImageURI(matchBean.getConfrontTeams().get(0).getImage());
            holder.iv_team_pic2.setImageURI(matchBean.getConfrontTeams().get(1).getImage());
            holder.tv_team_name.setText(matchBean.getConfrontTeams().get(0).getName());
            holder.tv_team_name2.setText(matchBean.getConfrontTeams().get(1).getName());

            if (!SharedPreferencesHelper.getInstance(context).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)){
                // A score of 0 or more is shown as a number, e.g. 2 gives "2", while a negative
                // score gives "---".
                holder.tv_team_score.setText(matchBean.getConfrontTeams().get(0).getScore()>=0?matchBean.getConfrontTeams().get(0).getScore()+"":"---");
                holder.tv_team_score2.setText(matchBean.getConfrontTeams().get(1).getScore()>=0?matchBean.getConfrontTeams().get(1).getScore()+"":"---");
            }else {
                holder.tv_team_score.setText("---");
                holder.tv_team_score2.setText("---");
            }
            holder.tv_team_detail.setText(matchBean.getCompetitionName());
            // Both times are epoch milliseconds, the same unit as mCurrentTimes.
            long startTime = matchBean.getStartTime();
            Date date = new Date(matchBean.getEndTime());
            // Live means strictly after the start and strictly before the end: with start 1000,
            // end 5000 and current 3000 the row is live; at 5000 it is finished, and at 1000 the
            // start time is shown.
            if((mCurrentTimes > startTime && date.getTime() > mCurrentTimes)){

                holder.tv_team_day.setVisibility(View.INVISIBLE);
                // The start millis are formatted to text by TimeUtil.date2Str, because
                // TeamsBallTimeUtils takes strings; the day text is set even though the label is
                // invisible while live.
                holder.tv_team_day.setText(TeamsBallTimeUtils.str2Day(TimeUtil.date2Str(new Date(matchBean.getStartTime()))));
                holder.tv_team_time.setVisibility(View.VISIBLE);
                //正在直播处理。
                holder.tv_team_time.setText(context.getResources().getString(R.string.strings_text_on_live));
                holder.tv_team_time.setTextColor(Color.parseColor("#D60419"));
            }else {
                holder.tv_team_day.setVisibility(View.VISIBLE);
                holder.tv_team_time.setVisibility(View.VISIBLE);
                holder.tv_team_day.setText(TeamsBallTimeUtils.str2Day(TimeUtil.date2Str(new Date(matchBean.getStartTime()))));

                // At or past the end time the finished label replaces the start time.
                if (mCurrentTimes >= date.getTime()) {
                    holder.tv_team_time.setText(context.getResources().getString(R.string.strings_text_review));
                    holder.tv_team_time.setTextColor(Color.parseColor("#0F98F2"));
                } else {
                    holder.tv_team_time.setText(TeamsBallTimeUtils.str2Time(TimeUtil.date2Str(new Date(matchBean.getStartTime()))));
                    holder.tv_team_time.setTextColor(Color.parseColor("#202020"));
                }
            }


        }catch (Exception e){
            // Pictures and texts are cleared, but the layout visibility set before the exception
            // is kept.
            e.printStackTrace();
            holder.iv_team_pic.setImageURI((String) null);
            holder.iv_team_pic2.setImageURI((String) null);
            holder.tv_team_name.setText("");
            holder.tv_team_name2.setText("");
            holder.tv_team_score.setText("");
            holder.tv_team_score2.setText("");
            holder.tv_team_detail.setText("");
            holder.tv_team_day.setText("");
            holder.tv_team_time.setText("");
        }

        // A new listener replaces the old one on each bind, and it reports the position captured
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                onTeamsItemCliklistener.onTeamsItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickyBeans.size();
    }

    /**
     * Epoch milliseconds used as "now" when labelling rows; storing it does not redraw anything.
     */
    public void setCurrentTimes(long currentTimes){
        this.mCurrentTimes = currentTimes;
    }

    /**
     * Stores the list reference only; the caller must refresh the adapter to show the new rows.
     */
    public void setTeamsBallData(List<SportSingleMatchBean> data){
        this.stickyBeans = data;
    }

    private OnTeamsItemCliklistener onTeamsItemCliklistener;

    public void setOnTeamsItemCliklistener(OnTeamsItemCliklistener onTeamsItemCliklistener) {
        this.onTeamsItemCliklistener = onTeamsItemCliklistener;
    }

    public interface OnTeamsItemCliklistener{
        void onTeamsItemClick(int position);
    }

    private long mCurrentTimes;

    public TeamsBallAdapterNew(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so RecyclerView applies default layout params to the row.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teams_ball_rec,null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView iv_team_pic;
        SimpleDraweeView iv_team_pic2;
        SimpleDraweeView iv_team_pic3;
        TextView tv_team_name;
        TextView tv_team_name2;
        TextView tv_team_score;
        TextView tv_team_score2;
        TextView tv_team_detail;
        TextView tv_team_day;
        TextView tv_team_time;
        TextView tv_team_detail3;
        LinearLayout ll_vs_scroe;
        LinearLayout ll_vs_scroe2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_team_pic = itemView.findViewById(R.id.iv_team_pic);
            iv_team_pic2 = itemView.findViewById(R.id.iv_team_pic2);
            iv_team_pic3 = itemView.findViewById(R.id.iv_team_pic3);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);
            tv_team_name2 = itemView.findViewById(R.id.tv_team_name2);
            tv_team_score = itemView.findViewById(R.id.tv_team_score);
            tv_team_score2 = itemView.findViewById(R.id.tv_team_score2);
            tv_team_detail = itemView.findViewById(R.id.tv_team_detail);
            tv_team_day = itemView.findViewById(R.id.tv_team_day);
            tv_team_time = itemView.findViewById(R.id.tv_team_time);
            tv_team_detail3 = itemView.findViewById(R.id.tv_team_detail3);
            ll_vs_scroe = itemView.findViewById(R.id.ll_vs_scroe);
            ll_vs_scroe2 = itemView.findViewById(R.id.ll_vs_scroe2);
        }
    }
}
