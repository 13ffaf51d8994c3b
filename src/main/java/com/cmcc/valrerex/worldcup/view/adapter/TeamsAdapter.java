/*
 * Binds team entries to list rows showing an image, a name and a brief, and reports row taps by
 * position. The adapter itself is the click listener for every row view. Each row's position is
 * stored as its tag in onBindViewHolder and read back in onClick. bindData copies the given list
 * into the adapter's list and redraws all rows.
 */
package com.cmcc.valrerex.worldcup.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamsAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context mContext;
    /**
     * This is the list passed to the constructor, not a copy, so bindData's clear and addAll
     * change the caller's list as well.
     */
    private List<TeamBean.Team> mTeams;
    private OnItemClickListener mItemClickListener;


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public TeamsAdapter(Context context, List<TeamBean.Team> teams) {
        this.mContext = context;
        this.mTeams = teams;
    }

    @Override
    public TeamsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_teams_list, parent, false);
        // One listener serves all rows. The tapped row is found from the tag set at bind time, not
        // from the listener.
        view.setOnClickListener(this);
        return new TeamsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((TeamsViewHolder) holder, position);
    }

    public void onBindViewHolder(TeamsViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        TeamBean.Team item = mTeams.get(position);
        // The tag is set before the null check, so a row with a null item still reports its
        // position when tapped.
        holder.itemView.setTag(position);
        // A null item clears a recycled holder's previous content and returns early.
        if (item == null) {
            holder.teamIv.setController(null);
            holder.nameTv.setText(null);
            holder.describeTv.setText(null);
            return;
        }
        holder.teamIv.setImageURI(item.getImg());
        holder.nameTv.setText(item.getName());
        holder.describeTv.setText(item.getBriefs());
    }

    @Override
    public int getItemCount() {
        return mTeams == null ? 0 : mTeams.size();
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    /***
     * 更新列表数据
     * @param teams
     */
    public void bindData(List<TeamBean.Team> teams) {
        if (teams == null) {
            return;
        }
        // Copying first matters when teams is the same list as mTeams. In that case clearing
        // mTeams would empty teams before addAll could copy from it.
        List<TeamBean.Team> copy = new ArrayList<>(teams);
        // mTeams is null only if the constructor received null. In that case the copy becomes the
        // adapter's list.
        if (mTeams == null) {
            mTeams = copy;
        } else {
            mTeams.clear();
            mTeams.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    class TeamsViewHolder extends RecyclerView.ViewHolder {
        private MGSimpleDraweeView teamIv;
        private TextView nameTv;
        private TextView describeTv;

        private TeamsViewHolder(View itemView) {
            super(itemView);
            teamIv = (MGSimpleDraweeView) itemView.findViewById(R.id.iv_team);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            describeTv = (TextView) itemView.findViewById(R.id.tv_describe);
        }
    }
}
