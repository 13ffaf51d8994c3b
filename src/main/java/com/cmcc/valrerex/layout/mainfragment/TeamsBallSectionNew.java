/*
 * Shows the stickyBeans built by TeamsBallObjectNew as one horizontal strip. getItemCount reports
 * the row only once at least one bean exists, so the strip appears after the data arrives.
 * bindData gives the adapter the beans and makes item clicks open an inner detail page for the
 * match's mgdbID. It then scrolls by comparing each match start with the time from the parent's
 * "Date" header.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.TeamsBallAdapterNew;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.cmcc.valrerex.layout.view.MyDividerItemDecoration;

import org.json.JSONObject;

public class TeamsBallSectionNew extends MGSection {
    private TeamsBallAdapterNew teamsBallAdapter;


    public TeamsBallSectionNew(NetworkManager networkManager, JSONObject header, JSONObject data, MGGroup group) {
        super(networkManager, header, data, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TeamsBallObjectNew(networkManager, section);
    }

    @Override
    public int getItemCount() {
        // The cast depends on createDataObject returning TeamsBallObjectNew.
        TeamsBallObjectNew modulePageObject = (TeamsBallObjectNew) dataObject;
        if (modulePageObject.stickyBeans != null && modulePageObject.stickyBeans.size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public void bindData(final View view, int position) {
        final TeamsBallObjectNew ppSportMatchObject = (TeamsBallObjectNew) this.dataObject;
        RecyclerView recyclerView = view.findViewById(R.id.rec_teams_ball);
        teamsBallAdapter = new TeamsBallAdapterNew(view.getContext());
        teamsBallAdapter.setTeamsBallData(ppSportMatchObject.stickyBeans);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new MyDividerItemDecoration(view.getContext()));
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(teamsBallAdapter);

        teamsBallAdapter.setOnTeamsItemCliklistener(new TeamsBallAdapterNew.OnTeamsItemCliklistener() {
            @Override
            public void onTeamsItemClick(int position) {
                try {
                    ActionBean action = new ActionBean();
                    action.type = "JUMP_INNER_NEW_PAGE";
                    // The jump action is built here rather than read from data: location is this
                    // section's path, and the extra carries the clicked bean's mgdbId.
                    action.params.location = TeamsBallSectionNew.this.getPath();
                    action.params.pageID = "WORLDCUP_DETAIL";
                    action.params.frameID = "default-frame";
                    action.params.extra.put("mgdbID",ppSportMatchObject.stickyBeans.get(position).getMatch().getMgdbId());
                    RouterRule.getInstance().processAction(ApplicationContext.application,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Long current;
        try {
            // Any failure while reading or parsing the header falls back to the device clock.
            current = TeamsBallTimeUtils.parseTime("" + this.getParent().getDataObject().getHeaders().get("Date"));
        } catch (Exception e) {
            current = System.currentTimeMillis();
        }
        teamsBallAdapter.setCurrentTimes(current);

        int index = -1;
        int count = 0;
        while (count < ppSportMatchObject.stickyBeans.size()) {
            try {
                // Finds the first bean whose matchStartTime is after the current time.
                if (current < ppSportMatchObject.stickyBeans.get(count).getMatch().getMatchStartTime() && index < 0) {
                    index = count;
                }
            } catch (Exception e) {
                if (current < ppSportMatchObject.stickyBeans.get(count).getMatch().getMatchStartTime() && index < 0) {
                    index = count;
                }
            }
            count++;
        }
        // Index 0 also scrolls to the last item here. For example, with 5 beans that all start
        // later, index is 0 and the list goes to position 4. With no upcoming match it also goes
        // to the last bean.
        if (index <= 0 && ppSportMatchObject.stickyBeans.size() > 0) {
            recyclerView.scrollToPosition(ppSportMatchObject.stickyBeans.size() - 1);
        } else if (index > 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_teams_ball;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
