/*
 * Shows teams as list items with a logo, a name and an English name; tapping an item opens the
 * team detail page. onBindViewHolder fills the views from the team at the given position and sets
 * a click listener that records the team's id and name in RouterParams under the team detail
 * activity key before dispatching an inner-page jump action. The list given to the constructor is
 * kept as is and never replaced, so the item count follows that list's size.
 */
package com.cmcc.valrerex.ppsport.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamListBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class PPTeamListAdapter extends RecyclerView.Adapter {

    private List<PPTeamListBean.Team> mTeamList;
    private Context mContext;

    public PPTeamListAdapter(Context context, List<PPTeamListBean.Team> teams) {
        mTeamList = teams;
        mContext = context;
    }

    /**
     * Caches the item's root layout, which receives the click, along with the logo image and the
     * two name text views.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public MGSimpleDraweeView teamLogo;
        public TextView teamName;
        public TextView teamShortName;
        public LinearLayout mainLayout;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            teamLogo = itemView.findViewById(R.id.img_team_logo);
            teamName = itemView.findViewById(R.id.tv_team_name);
            teamShortName = itemView.findViewById(R.id.tv_team_shortName);
        }
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sports_team_item, parent, false);
        return new HorizontalViewHolder(view);

    }

    /**
     * Framework entry point that forwards to the typed overload; UEMAgent.addRecyclerViewClick is
     * called once here and again in the overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((HorizontalViewHolder) holder, position);
    }

    public void onBindViewHolder(final HorizontalViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // A null holder or list leaves the row unbound.
        if (holder == null || mTeamList == null) {
            return;
        }

        // Any exception while binding, such as an out-of-range index or a null team, is caught and
        // printed, so that row stays partly bound instead of failing the whole list.
        try {
            final PPTeamListBean.Team dataBean = mTeamList.get(position);
            String teamLogoUrl = dataBean.getTeamLogo();
            // Null or empty values are skipped, not cleared, so a reused row keeps the earlier
            // team's value for that field.
            if (teamLogoUrl != null && !TextUtils.isEmpty(teamLogoUrl)) {
                holder.teamLogo.setImageURI(teamLogoUrl);
            }
            String teamNameStr = dataBean.getTeamName();
            if (teamNameStr != null && !TextUtils.isEmpty(teamNameStr)) {
                holder.teamName.setText(teamNameStr);
            }
            String shortNameStr = dataBean.getTeamEnName();
            if (shortNameStr != null && !TextUtils.isEmpty(shortNameStr)) {
                holder.teamShortName.setText(shortNameStr);
            }
            // Each bind sets a new listener that replaces the old one, so a tap always uses the
            // team bound most recently.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to UEMAgent before the id and name (keys 1 and 2) are
                    // stored and navigation starts.
                    UEMAgent.onClick(v);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, dataBean.getTeamId());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, dataBean.getTeamName());
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "PPTV_TEAM_DETAIL";
                    RouterRule.getInstance().processAction(mContext, actionBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, which matches the early return in binding.
        int size = 0;
        if (mTeamList != null) {
            size = mTeamList.size();
        }
        return size;
    }
}
