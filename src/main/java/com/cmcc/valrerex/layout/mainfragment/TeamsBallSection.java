/*
 * Binds a horizontal strip of matches that Gson parses directly from the section JSON into
 * TeamsBallBean; its data object, TeamsBallObject, loads nothing. The current time comes from the
 * parent's "Date" response header, or the device clock if that fails. The list then scrolls to the
 * first match that has not yet ended, and item clicks are routed to that match's action. Any
 * failure in the bind is printed and swallowed.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.TeamsBallAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.TeamsBallBean;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.cmcc.valrerex.layout.view.MyDividerItemDecoration;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TeamsBallSection extends MGSection {
    private TeamsBallAdapter teamsBallAdapter;


    public TeamsBallSection(NetworkManager networkManager, JSONObject header, JSONObject data, MGGroup group) {
        super(networkManager, header, data, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TeamsBallObject(networkManager, section);
    }

    @Override
    public void bindData(final View view, int position) {
        try {
            // The section JSON is parsed again on every bind, and a new adapter is created for it.
            final TeamsBallBean teamsBallBean = new Gson().fromJson(section.toString(), TeamsBallBean.class);
            RecyclerView recyclerView = view.findViewById(R.id.rec_teams_ball);
            teamsBallAdapter = new TeamsBallAdapter(view.getContext());
            teamsBallAdapter.setTeamsBallData(teamsBallBean);
            MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // A reused RecyclerView already has the divider; adding it on each bind would stack
            // dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new MyDividerItemDecoration(view.getContext()));
            }
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(teamsBallAdapter);

            int  index=-1;
            Long current;
            try {
                // Any failure while reading or parsing the header, including a missing parent or
                // data object, falls back to System.currentTimeMillis().
                current = TeamsBallTimeUtils.parseTime(""+this.getParent().getDataObject().getHeaders().get("Date"));
            } catch (Exception e) {
                current=System.currentTimeMillis();
            }

            teamsBallAdapter.setCurrentTimes(current);

            int count=0;
            while (count<teamsBallBean.getExtraData().getMatches().size()) {
                try {
                    // Finds the first match whose end time is after the current time; if parsing
                    // the end time throws, that match's start time is tested instead. For example,
                    // at 12:00 with matches ending at 10:00, 11:00 and 13:00, index becomes 2.
                    if (current < TeamsBallTimeUtils.str2Log(teamsBallBean.getExtraData().getMatches().get(count).getEndTime(),null) && index < 0) {
                        index=count;
                    }
                } catch (Exception e) {
                    if (current < TeamsBallTimeUtils.str2Log(teamsBallBean.getExtraData().getMatches().get(count).getStartTime(),null) && index < 0) {
                        index=count;
                    }
                }
                count++;
            }
            // When no match is still running or upcoming, the list scrolls to the last one; index
            // 0 leaves the list at its start.
            if (index<0&&teamsBallBean.getExtraData().getMatches().size()>0){
                recyclerView.scrollToPosition(teamsBallBean.getExtraData().getMatches().size()-1);
            } else if(index>0) {
                recyclerView.scrollToPosition(index);
            }

            teamsBallAdapter.setOnTeamsItemCliklistener(new TeamsBallAdapter.OnTeamsItemCliklistener() {
                @Override
                public void onTeamsItemClick(int position) {
                    try {
                        // The click position indexes the same match list the adapter was given.
                        RouterRule.getInstance().processAction(ApplicationContext.application, teamsBallBean.getExtraData().getMatches().get(position).getAction());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_teams_ball;
    }
}
