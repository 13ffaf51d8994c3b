/*
 * Shows a team's honours as a RecyclerView list, one row per HonorBean with its season,
 * competition and team name. onCreateViewHolder inflates the honour item layout into a
 * TeamHonorViewHolder, and onBindHoder copies the three fields of each bean into that holder's
 * text views.
 */
package com.cmcc.valrerex.ppsport.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.ppsport.model.bean.HonorBean;

/**
 * 球队荣誉
 */
public class PPTeamHonorAdapter extends BaseRecyclerAdapter<HonorBean> {
    public PPTeamHonorAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pp_team_honor, parent, false);
        return new TeamHonorViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final HonorBean data, int position) {
        // A null holder or bean skips binding entirely.
        if(holder == null || data == null) {
            return;
        }
        // The cast holds because onCreateViewHolder ignores viewType and only creates
        // TeamHonorViewHolder.
        TeamHonorViewHolder honorViewHolder = (TeamHonorViewHolder) holder;
        String seasonName = data.getSeasonName();
        // Empty fields are skipped rather than cleared, so a recycled row can keep the earlier
        // honour's text for that field.
        if(!TextUtils.isEmpty(seasonName)) {
            honorViewHolder.seasonTv.setText(seasonName);
        }

        String competitionName = data.getCompetitionName();
        if(!TextUtils.isEmpty(competitionName)) {
            honorViewHolder.competitionTv.setText(competitionName);
        }

        String teamName = data.getTeamName();
        if(!TextUtils.isEmpty(teamName)) {
            honorViewHolder.teamNameTv.setText(teamName);
        }
    }

    /**
     * Caches the three text views found once per inflated row, so binding writes to them directly.
     */
    public class TeamHonorViewHolder extends BaseViewHolder {
        TextView seasonTv;
        TextView competitionTv;
        TextView teamNameTv;

        private TeamHonorViewHolder(View itemView) {
            super(itemView);
            seasonTv = (TextView) obtainView(R.id.tv_seasonName);
            competitionTv = (TextView) obtainView(R.id.tv_competitionName);
            teamNameTv = (TextView) obtainView(R.id.tv_teamName);
            bindChildClick(itemView);
        }
    }
}
