/*
 * Lists matches from a TeamsBallBean in a RecyclerView, one row per entry of
 * getExtraData().getMatches(). setTeamsBallData must be called before the list asks for its size,
 * and setCurrentTimes gives the reference time that labels each match as live, finished or
 * upcoming. A row of category "NVS" shows one logo and a title, and every other row shows two
 * teams with logos, names and scores, which are masked when the user's hide-score setting is on.
 * The setters only store values and never notify, so the caller must refresh the list after
 * changing them. A click reports the row position to the listener set through
 * setOnTeamsItemCliklistener.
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
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.TeamsBallBean;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Date;

public class TeamsBallAdapter extends RecyclerView.Adapter<TeamsBallAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to read the hide-score preference.
     */
    private Context context;
    private TeamsBallBean teamsBallBean;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position){
        UEMAgent.addRecyclerViewClick(viewHolder);
        ViewHolder holder = viewHolder;
        // Any exception while binding is printed and the holder's match views are cleared, and
        // the click listener below is still set.
        try {
            // Any category other than "NVS" reads teams 0 and 1, so a match with fewer than two
            // teams throws and ends in the catch block below.
            if (teamsBallBean.getExtraData().getMatches().get(position).getCategory().equals("NVS")){

                holder.ll_vs_scroe.setVisibility(View.GONE);
                holder.ll_vs_scroe2.setVisibility(View.VISIBLE);
                holder.iv_team_pic3.setImageURI(teamsBallBean.getExtraData().getMatches().get(position).getLogo());
                holder.tv_team_detail3.setText(teamsBallBean.getExtraData().getMatches().get(position).getTitle());
            }else {
                holder.ll_vs_scroe.setVisibility(View.VISIBLE);
                holder.ll_vs_scroe2.setVisibility(View.GONE);
                holder.iv_team_pic.setImageURI(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(0).getTeamLogo());
                holder.iv_team_pic2.setImageURI(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(1).getTeamLogo());
                holder.tv_team_name.setText(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(0).getTeamName());
                holder.tv_team_name2.setText(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(1).getTeamName());

                // The preference is read on every bind, so a changed setting shows up in rows as
                // they are bound again.
                if (!SharedPreferencesHelper.getInstance(context).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)){
                    holder.tv_team_score.setText(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(0).getScore());
                    holder.tv_team_score2.setText(teamsBallBean.getExtraData().getMatches().get(position).getTeams().get(1).getScore());
                }else {
                    holder.tv_team_score.setText("---");
                    holder.tv_team_score2.setText("---");
                }

            }
            // The match type is shown in both layouts.
            holder.tv_team_detail.setText(teamsBallBean.getExtraData().getMatches().get(position).getType());
            // Start and end are parsed with the pattern "yyyy-MM-dd HH:mm:ss" into epoch
            // milliseconds; if the start cannot be parsed into a Date, the getTime call throws and
            // the row is cleared by the catch.
            long startTime = TimeUtil.str2Date(teamsBallBean.getExtraData().getMatches().get(position).getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            Date date = TimeUtil.str2Date(teamsBallBean.getExtraData().getMatches().get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // Live means strictly after the start and strictly before the end: with start 1000,
            // end 5000 and current 3000 the row is live; at current 5000 it falls through as
            // finished, and at 1000 it shows the start time.
            if(date != null && (mCurrentTimes > startTime && date.getTime() > mCurrentTimes)){

                // The day label is made INVISIBLE rather than GONE, so it keeps its space while
                // the live text is shown.
                holder.tv_team_day.setVisibility(View.INVISIBLE);
                holder.tv_team_day.setText(TeamsBallTimeUtils.str2Day(teamsBallBean.getExtraData().getMatches().get(position).getStartTime()));
                holder.tv_team_time.setVisibility(View.VISIBLE);
                //正在直播处理。
                holder.tv_team_time.setText(ApplicationContext.application.getString(R.string.mglayout_living));
                holder.tv_team_time.setTextColor(Color.parseColor("#D60419"));
            }else {
                holder.tv_team_day.setVisibility(View.VISIBLE);
                holder.tv_team_time.setVisibility(View.VISIBLE);
                holder.tv_team_day.setText(TeamsBallTimeUtils.str2Day(teamsBallBean.getExtraData().getMatches().get(position).getStartTime()));

                // When the end time is missing the match is never treated as finished, and the
                // start time is shown.
                if (date != null && mCurrentTimes >= date.getTime()) {
                    holder.tv_team_time.setText(ApplicationContext.application.getString(R.string.mglayout_back_watch));
                    holder.tv_team_time.setTextColor(Color.parseColor("#0F98F2"));
                } else {
                    holder.tv_team_time.setText(TeamsBallTimeUtils.str2Time(teamsBallBean.getExtraData().getMatches().get(position).getStartTime()));
                    holder.tv_team_time.setTextColor(Color.parseColor("#202020"));
                }
            }


        }catch (Exception e){
            // Both score layouts are hidden and the texts emptied, so a failed row does not keep
            // the previous item's match data.
            e.printStackTrace();
            holder.ll_vs_scroe.setVisibility(View.GONE);
            holder.ll_vs_scroe2.setVisibility(View.GONE);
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
        // Row count equals the number of matches; the data must be set before this is called.
        return teamsBallBean.getExtraData().getMatches().size();
    }

    /**
     * Epoch milliseconds compared against each match's start and end; rows only change after the
     * caller refreshes the list.
     */
    public void setCurrentTimes(long currentTimes){
        this.mCurrentTimes = currentTimes;
    }

    public void setTeamsBallData(TeamsBallBean data){
        this.teamsBallBean = data;
    }

    private OnTeamsItemCliklistener onTeamsItemCliklistener;

    public void setOnTeamsItemCliklistener(OnTeamsItemCliklistener onTeamsItemCliklistener) {
        this.onTeamsItemCliklistener = onTeamsItemCliklistener;
    }

    public interface OnTeamsItemCliklistener{
        void onTeamsItemClick(int position);
    }

    private long mCurrentTimes;

    public TeamsBallAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the XML root's layout params are dropped and RecyclerView
        // applies its defaults.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teams_ball_rec,null));
    }

    /**
     * iv_team_pic3 and tv_team_detail3 belong to the single-item layout ll_vs_scroe2, and the
     * other team views belong to ll_vs_scroe.
     */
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
