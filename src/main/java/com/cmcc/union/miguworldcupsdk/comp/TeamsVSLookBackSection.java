/*
 * Binds one look-back row for a match: two team names, logos and scores, win markers, title,
 * keyword and competition logo, all taken from a TeamInfoBean carried by the section's data
 * object. createDataObject copies sportItemId, the match stage, mgdbId and gameId out of
 * initParams into fields that bindData and the score request read later. When sportItemId is "2",
 * bindData also starts a ScoreObject request whose callback fills a horizontal list with
 * per-quarter rows plus a total row. A user setting that hides match scores shows dashes instead
 * of scores and hides the win markers and the quarter list. Tapping a team logo jumps to that
 * team's detail page through the router.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.widget.CenterLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.view.MiguFadingRecyclerView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.comp.adapter.CBAVSLookBackAdapter;
import com.cmcc.union.miguworldcupsdk.comp.view.ScoreObject;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamsVSLookBackSection extends MGSection {
    /**
     * These fields are overwritten on every bind, and the click listeners read team1Bean and
     * team2Bean at tap time, so a tap uses whatever the latest bind stored.
     */
    private TeamInfoBean teamInfoBean;
    private TeamInfoBean.Body dataBean;
    private TeamInfoBean.Body.Team team1Bean;
    private TeamInfoBean.Body.Team team2Bean;
    public String sportItemId;
    public int period;

    public String mgdbID;
    protected String matchId;

    public TeamsVSLookBackSection(NetworkManager networkManager, JSONObject initParams, JSONObject style, MGGroup parent) {

        super(networkManager, initParams, style, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // These fields are set only when createDataObject runs, not in the constructor.
        sportItemId = initParams.optString("sportItemId");
        period = WorldCupTimeUtil.getMatchStage(initParams);
        mgdbID = initParams.optString("mgdbId");
        matchId = initParams.optString("gameId");
        return new IxveVikInfoObject(networkManager, initParams);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(View view, int position) {

        // Without a data object the parent group is asked to load and the row stays unbound.
        if (dataObject == null) {
            getParent().load();
            return;
        }

        IxveVikInfoObject dataObject1 = (IxveVikInfoObject) dataObject;
        final LinearLayout teamLayout = (LinearLayout) view.findViewById(R.id.ll_team1_vs_team2);
        // Team info not loaded yet: hide the teams block, refresh the data object and bind nothing
        // else.
        if (null == dataObject1.teamInfoBean) {
            teamLayout.setVisibility(View.GONE);
            dataObject.refresh();
            return;
        }
        teamInfoBean = dataObject1.teamInfoBean;
        teamLayout.setVisibility(View.VISIBLE);
        final LinearLayout llPitchLayout = (LinearLayout) view.findViewById(R.id.ll_pitch_layout);
        final TextView tvHintMatchScoreNotice = (TextView) view.findViewById(R.id.tv_hint_match_score_notice);
        MGSimpleDraweeView imgTeam1 = (MGSimpleDraweeView) view.findViewById(R.id.img_team1);
        MGSimpleDraweeView imgTeam2 = (MGSimpleDraweeView) view.findViewById(R.id.img_team2);

        MiguFadingRecyclerView recyclerBackScore = ((MiguFadingRecyclerView) view.findViewById(R.id.recycler_back_score));
        TextView title = (TextView) view.findViewById(R.id.title_text);
        MGSimpleDraweeView matchIcon = (MGSimpleDraweeView) view.findViewById(R.id.iv_sport_match_icon);
        TextView keyword = (TextView) view.findViewById(R.id.tv_keyword);
        MGSimpleDraweeView team1Image = (MGSimpleDraweeView) view.findViewById(R.id.team1_image);
        ImageView teamVictory1 = (ImageView) view.findViewById(R.id.iv_team1_victory);
        TextView team1Name = (TextView) view.findViewById(R.id.team1_name_text);
        MGSimpleDraweeView team2Image = (MGSimpleDraweeView) view.findViewById(R.id.team2_image);
        ImageView teamVictory2 = (ImageView) view.findViewById(R.id.iv_team2_victory);
        TextView team2Name = (TextView) view.findViewById(R.id.team2_name_text);
        TextView team1ScoreText = (TextView) view.findViewById(R.id.team1_score_text);
        TextView team2ScoreText = (TextView) view.findViewById(R.id.team2_score_text);
        if (teamInfoBean == null || teamInfoBean.getBody() == null) {
            return;
        }
        // Any exception while binding, such as a score string that Integer.valueOf cannot parse,
        // lands in the final catch, which hides the teams block.
        try {
            dataBean = teamInfoBean.getBody();
            List<TeamInfoBean.Body.Team> confrontTeams = dataBean.getConfrontTeams();
            // Only exactly two teams are shown, with the first entry as team 1 and the second as
            // team 2; any other count hides the block.
            if (null != confrontTeams && confrontTeams.size() == 2) {
                //teamInfoBean实体
                team1Bean = confrontTeams.get(0);
                team2Bean = confrontTeams.get(1);
            } else {
                //没有两个队伍
                teamLayout.setVisibility(View.GONE);
                return;
            }

            // A negative team 1 score hides the score panel but keeps its space (INVISIBLE); team
            // 2's score does not affect it, and an empty score leaves the panel as it was.
            int team1Score = 0;
            if (team1Bean != null && StringUtils.isNotEmpty(team1Bean.getScore())) {
                team1Score = Integer.valueOf(team1Bean.getScore());
                if (team1Score < 0) {
                    view.findViewById(R.id.score_panel).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.score_panel).setVisibility(View.VISIBLE);
                }
            }
            if (StringUtils.isNotEmpty(dataBean.getKeyword())) {
                keyword.setText(dataBean.getKeyword());
            }

            if (StringUtils.isNotEmpty(dataBean.getCompetitionLogo())) {
                matchIcon.setImageURI(dataBean.getCompetitionLogo());
            }

            if (StringUtils.isNotEmpty(dataBean.getTitle())) {
                title.setText(dataBean.getTitle());
            }

            if (team1Bean != null) {
                if (StringUtils.isNotEmpty(team1Bean.getName())) {
                    team1Name.setText(team1Bean.getName());
                }
                if (StringUtils.isNotEmpty(team1Bean.getImage())) {
                    team1Image.setImageURI(team1Bean.getImage());
                }
                // The listener checks id and name at tap time and does nothing if either is empty.
                team1Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (StringUtils.isNotEmpty(team1Bean.getId()) && StringUtils.isNotEmpty(team1Bean.getName())) {
                            goToTeamDetailPage(view.getContext(), team1Bean.getId(), team1Bean.getName());
                        }
                        return;
                    }

                });
            }
            if (team2Bean != null) {
                if (StringUtils.isNotEmpty(team2Bean.getName())) {
                    team2Name.setText(team2Bean.getName());
                }
                if (StringUtils.isNotEmpty(team2Bean.getImage())) {
                    team2Image.setImageURI(team2Bean.getImage());
                }
                team2Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (StringUtils.isNotEmpty(team2Bean.getId()) && StringUtils.isNotEmpty(team2Bean.getName())) {
                            goToTeamDetailPage(view.getContext(), team2Bean.getId(), team2Bean.getName());
                        }
                        return;
                    }

                });
            }

            // Both scores default to 0 when their string is empty; e.g. "3" and "1" give 3 and 1.
            int team2Score = 0;
            if (team1Bean != null && StringUtils.isNotEmpty((team1Bean.getScore()))) {
                team1Score = Integer.valueOf(team1Bean.getScore());
            }
            if (team2Bean != null && StringUtils.isNotEmpty(team2Bean.getScore())) {
                team2Score = Integer.valueOf(team2Bean.getScore());
            }
            // With the hide-score setting off, non-negative scores are shown as text and a
            // negative score leaves that text unchanged; with it on, both show three dashes.
            if (!SharedPreferencesHelper.getInstance(view.getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
                if (team1Score >= 0) {
                    team1ScoreText.setText("" + team1Score);
                }
                if (team2Score >= 0) {
                    team2ScoreText.setText("" + team2Score);
                }
            } else {
                team1ScoreText.setText("---");
                team2ScoreText.setText("---");

            }

            // Example: 3 to 1 shows only team 1's marker, 1 to 3 only team 2's, and a tie hides
            // both.
            if (team1Score > team2Score) {
                teamVictory1.setVisibility(View.VISIBLE);
                teamVictory2.setVisibility(View.INVISIBLE);
            } else if (team1Score < team2Score) {
                teamVictory2.setVisibility(View.VISIBLE);
                teamVictory1.setVisibility(View.INVISIBLE);
            } else {
                teamVictory1.setVisibility(View.INVISIBLE);
                teamVictory2.setVisibility(View.INVISIBLE);
            }
            // These checks run after the comparison so they override it: with scores hidden, or in
            // the live stage, neither marker is shown.
            if (SharedPreferencesHelper.getInstance(view.getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
                teamVictory1.setVisibility(View.INVISIBLE);
                teamVictory2.setVisibility(View.INVISIBLE);
            }
            if (period == WorldCupTimeUtil.Live) {
                view.findViewById(R.id.iv_team1_victory).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.iv_team2_victory).setVisibility(View.INVISIBLE);
            } else if (period == WorldCupTimeUtil.Replay) {
            }

            // Only for sportItemId "2" are the second pair of team images, their tap handlers and
            // the quarter score list bound.
            if ("2".equals(sportItemId)) {
                if (team1Bean != null && StringUtils.isNotEmpty(team1Bean.getImage())) {
                    imgTeam1.setImageURI(team1Bean.getImage());
                }
                imgTeam1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (team1Bean != null && StringUtils.isNotEmpty(team1Bean.getId()) && StringUtils.isNotEmpty(team1Bean.getName())) {
                            goToTeamDetailPage(view.getContext(), team1Bean.getId(), team1Bean.getName());
                        }
                        return;
                    }
                });

                if (team2Bean != null && StringUtils.isNotEmpty(team2Bean.getImage())) {
                    imgTeam2.setImageURI(team2Bean.getImage());
                }
                imgTeam2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (team2Bean != null && StringUtils.isNotEmpty(team2Bean.getId()) && StringUtils.isNotEmpty(team2Bean.getName())) {
                            goToTeamDetailPage(view.getContext(), team2Bean.getId(), team2Bean.getName());
                        }
                    }
                });

                CenterLinearLayoutManager linearLayoutManager = new CenterLinearLayoutManager(view.getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerBackScore.setLayoutManager(linearLayoutManager);
                final CBAVSLookBackAdapter keyEventDetailAdapter = new CBAVSLookBackAdapter(view.getContext());
                // The parsed totals are copied into finals for the callback, which appends them as
                // the last row.
                final int finalTeam1Score = team1Score;
                final int finalTeam2Score = team2Score;
                // ScoreObject uses the mgdbID, matchId and period set in createDataObject; a
                // response without a quarter array leaves the list untouched.
                ScoreObject scoreObject = new ScoreObject(networkManager, mgdbID, matchId, period, new ScoreObject.ScoreCallBack() {
                    @Override
                    public void scoreSuccess(JSONObject object) {
                        JSONArray array = object.optJSONArray("quarter");
                        if (array == null) {
                            return;
                        }
                        // Setting off shows the quarter block and hides the notice; setting on
                        // does the reverse.
                        if (!SharedPreferencesHelper.getInstance(view.getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
                            llPitchLayout.setVisibility(View.VISIBLE);
                            tvHintMatchScoreNotice.setVisibility(View.GONE);
                        } else {
                            llPitchLayout.setVisibility(View.GONE);
                            tvHintMatchScoreNotice.setVisibility(View.VISIBLE);
                        }

                        // Example: four quarter entries plus the total row give five items; a null
                        // entry from optJSONObject is kept, and hasOverTime skips it.
                        List<JSONObject> jsonObjects = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            jsonObjects.add(array.optJSONObject(i));
                        }

                        try {
                            JSONObject team = new JSONObject();
                            // The total row uses the same keys as quarter rows, with both Quarter
                            // and title set to the localized total-score label.
                            team.put("HomeScore", finalTeam1Score + "");
                            team.put("Quarter", view.getContext().getResources().getString(R.string.wdcup_player_total_score));
                            team.put("VisitingScore", finalTeam2Score + "");
                            team.put("title", view.getContext().getResources().getString(R.string.wdcup_player_total_score));

                            jsonObjects.add(team);
                            // If any row's title equals the literal tested in hasOverTime, the
                            // span is set to 400, otherwise to 0.
                            if (hasOverTime(jsonObjects)) {
                                recyclerBackScore.setSpanPixel(400);
                            } else {
                                recyclerBackScore.setSpanPixel(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failure while building the total row is only logged; the list is still
                        // bound with the rows gathered so far.
                        keyEventDetailAdapter.bindData(jsonObjects, true);
                        recyclerBackScore.setAdapter(keyEventDetailAdapter);
                    }

                });
                // The request starts on every bind of this row, each time with a new adapter and
                // callback.
                scoreObject.loadData();

            }

        } catch (Exception e) {
            e.printStackTrace();
            teamLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true at the first non-null row whose title equals the literal below; null rows and a
     * missing title (optString gives an empty string) never match, and an empty list gives false.
     */
    public boolean hasOverTime(List<JSONObject> jsonObjects) {
        for (int i = 0; i < jsonObjects.size(); i++) {
            final JSONObject obj = jsonObjects.get(i);
            if (obj == null) {
                continue;
            }
            if ("加时".equals(obj.optString("title"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the team id at index 1 and the name at index 2 under the detail activity's class
     * name, then runs the JUMP_INNER_NEW_PAGE action aimed at PPTV_TEAM_DETAIL with this section's
     * path as location.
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
    public int getItemTypeInternal(int position) {

        return R.layout.item_teams_vs_look_back;
    }

    /**
     * Always one row, even before data arrives; bindData handles the missing-data cases itself.
     */
    @Override
    public int getItemCountInternal() {

        return 1;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
