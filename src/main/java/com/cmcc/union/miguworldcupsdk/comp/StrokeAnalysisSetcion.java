/*
 * Shows one row in which a vertical list is filled from the body.data array of the loaded
 * response, with two team names and icons from body.teamInfo above it. bindData asks the data
 * object made in createDataObject to refresh while its data is still null. getItemCount reports a
 * row only once body.data holds at least one entry. Tapping either team icon writes that team's id
 * and name into the shared RouterParams and then fires an inner-page jump to the team detail page.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.StrokeAnalysisAdapter;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrokeAnalysisSetcion extends MGSectionEx {

    public StrokeAnalysisSetcion(NetworkManager networkManager, JSONObject initParams, JSONObject style, MGGroup parent) {

        super(networkManager, initParams, style, parent);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    protected SectionObject createDataObject() {
        return new StrokeAnalysisObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {

        // No response yet: ask the data object to refresh and leave the row unbound for now.
        final JSONObject data = dataObject.getData();
        if (data == null) {
            dataObject.refresh();
            return;
        }
        JSONObject body = data.optJSONObject("body");
        // A missing body or an empty data array leaves the row unbound; getItemCount applies the
        // same checks, so in that case it reports no row at all.
        if (body == null) return;
        JSONArray array = body.optJSONArray("data");
        if (array == null || array.length() == 0) return;
        RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.recycler_view));
        // A new layout manager and adapter are set on every bind, so a rebound row always shows
        // the current array.
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        StrokeAnalysisAdapter adapter = new StrokeAnalysisAdapter(view.getContext(), array);
        recyclerView.setAdapter(adapter);
        JSONObject teamInfo = body.optJSONObject("teamInfo");
        if (teamInfo != null) {
            final TextView tvTeam1Name = (TextView) view.findViewById(R.id.tv_team1_name);
            final TextView tvTeam2Name = (TextView) view.findViewById(R.id.tv_team2_name);
            MGSimpleDraweeView ivTeam1Icon = (MGSimpleDraweeView) view.findViewById(R.id.iv_team1_icon);
            MGSimpleDraweeView ivTeam2Icon = (MGSimpleDraweeView) view.findViewById(R.id.iv_team2_icon);
            // optString gives an empty string for a missing key, so the null checks below pass and
            // a missing name clears the text.
            String teamAName = teamInfo.optString("teamAName");
            String teamBName = teamInfo.optString("teamBName");
            if (teamAName != null) {
                tvTeam1Name.setText(teamAName);
            }
            if (teamBName != null) {
                tvTeam2Name.setText(teamBName);
            }
            ivTeam1Icon.setImageURI(teamInfo.optString("teamAIcon"));
            ivTeam2Icon.setImageURI(teamInfo.optString("teamBIcon"));
            // Names are captured in final copies for the click listeners, while the team ids are
            // read from teamInfo only when a tap happens.
            final String finalTeamAName = teamAName;
            ivTeam1Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UEMAgent.onClick(v);
                    goToTeamDetailPage(view.getContext(), teamInfo.optString("teamAId"), finalTeamAName);
                }
            });
            final String finalTeamBName = teamBName;
            ivTeam2Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UEMAgent.onClick(v);
                    goToTeamDetailPage(view.getContext(), teamInfo.optString("teamBId"), finalTeamBName);
                }
            });
        }
    }

    /**
     * Stores the team id at index 1 and the name at index 2 under the detail activity's class
     * name, then fetches the JUMP_INNER_NEW_PAGE action, points it at PPTV_TEAM_DETAIL with this
     * section's path as location and runs it. The parameters are stored first, ahead of
     * processAction.
     */
    private void goToTeamDetailPage(Context context, String target, String name) {

        RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, target);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, name);
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "PPTV_TEAM_DETAIL";
        actionBean.params.location = getPath();
        RouterRule.getInstance().processAction(context, actionBean);
    }

    @Override
    public int getItemCount() {

        // Example: body.data with 3 entries gives 1, since all entries go into one row's list; no
        // data, no body or an empty array gives 0.
        JSONObject data = dataObject.getData();
        if (data == null) return 0;
        JSONObject body = data.optJSONObject("body");
        if (body == null) return 0;
        JSONArray array = body.optJSONArray("data");
        if (array == null || array.length() <= 0) return 0;
        return 1;
    }

    @Override
    public int getItemTypeInternal(int position) {

        return R.layout.item_stroke_analysis;
    }
}
