/*
 * Loads a team's schedule and results and flattens them into stickyBeans, one SportSingleMatchBean
 * per match in date-key order, for a list with sticky headers. loadData issues a GET for the team
 * id and sets isLoad, so repeated calls do nothing until parseResult clears it. parseResult reads
 * body.keys, a list of date keys, and body.matchList, an object holding an array of matches under
 * each key, and rebuilds mKeys and stickyBeans from scratch on each response. Each match stores
 * the start time of the first match under its key as its sticky value, which the section compares
 * between neighbouring rows to place headers.
 */
package com.cmcc.valrerex.ppsport.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPConfrontTeamBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:    球队详情页 赛程及赛果  model层,
 * 获取数据HTTP消息，返回整个json予MVPView处理。
 */
public class PPSportTeamMatchObject extends SectionObject {
    String mTeamId = "";
    /**
     * Rebuilt on each parsed response; matches under one date key share one sticky value.
     */
    public List<SportSingleMatchBean> stickyBeans = new ArrayList<>();
    public int temporaryStickyDatasSize = 0;
    /**
     * Date keys in response order, kept as strings; filled in parseResult.
     */
    public List<String> mKeys = new ArrayList<>();
    /**
     * Copied into every PPMatchBean as its service time; it stays 0 unless assigned from outside.
     */
    public Long serverTimeFromHeader = 0L;
    public String competitionID = "all";
    /**
     * Set when loadData issues a request and cleared only after a response with non-empty keys and
     * a match list has been parsed.
     */
    public boolean isLoad = false;

    /**
     * 消息体
     *
     * @param teamId 要查询的球队id
     */
    public PPSportTeamMatchObject(NetworkManager networkManager, String teamId) {
        super(networkManager);
        mTeamId = teamId;
        setShowExpiredData(false);
    }

    @Override
    public void loadData() {
        // Returns early for an empty id or while isLoad is set; the id used is whatever setTeamId
        // last stored.
        if (TextUtils.isEmpty(mTeamId)||isLoad) {
            return;
        }
        String path = "/vms-worldcup/v2/program/team-program-list/" + mTeamId;
        get(path, null, 0);
        isLoad = true;
    }

    @Override
    public synchronized void onFailure(final NetworkManager networkManager,
                          final NetworkSession session, int code, final String errMsg) {
        super.onFailure(networkManager, session, code, errMsg);
    }

    @Override
    public JSONObject parseResult(int what, JSONObject whatObject) {
        JSONArray keys = whatObject.optJSONObject("body").optJSONArray("keys");
        JSONObject matchList = whatObject.optJSONObject("body").optJSONObject("matchList");
        // Both lists are cleared before the checks, so a response without keys or match list
        // leaves them empty.
        mKeys.clear();
        stickyBeans.clear();
        if (keys == null || matchList == null) {
            return super.parseResult(what, whatObject);
        } else if (keys.length() <= 0) {
            return super.parseResult(what, whatObject);
        } else {
            for (int i = 0; i < keys.length(); i++) {
                mKeys.add(keys.optString(i));
                // The match array is looked up with the key read as a number and turned back into
                // text, while mKeys keeps the raw string: key "12" finds matchList["12"], but key
                // "012" would be looked up as "12".
                JSONArray matches = matchList.optJSONArray(String.valueOf(keys.optInt(i)));
                if (matches == null) {
                    // A key without a match array is skipped. That key is already in mKeys, while
                    // later keys and their matches are still parsed.
                    continue;
                }
                //以该日期下首场比赛的开始时间作为悬浮分组标识
                Long stickeyTime = matches.optJSONObject(0).optLong("startTime");
                // Every match under the key becomes one entry, carrying that key as its date key
                // and the first match's start time as its sticky value.
                for (int j = 0; j < matches.length(); j++) {
                    List<PPConfrontTeamBean> ppConfrontTeamBeans = new ArrayList<>();
                    // A match without confrontTeams gets an empty team list instead of being
                    // skipped.
                    JSONArray confrontTeams = matches.optJSONObject(j).optJSONArray("confrontTeams");
                    if (confrontTeams != null) {
                        for (int k = 0; k < confrontTeams.length(); k++) {
                            PPConfrontTeamBean ppConfrontTeamBean = new PPConfrontTeamBean.Builder()
                                    .setId(confrontTeams.optJSONObject(k).optString("id"))
                                    .setScore(confrontTeams.optJSONObject(k).optInt("score"))
                                    .setName(confrontTeams.optJSONObject(k).optString("name"))
                                    .setImage(confrontTeams.optJSONObject(k).optString("image"))
                                    .setSupports(confrontTeams.optJSONObject(k).optInt("supports"))
                                    .build();
                            ppConfrontTeamBeans.add(ppConfrontTeamBean);
                        }
                    }



                    // Fields absent from the match JSON take the opt defaults: an empty string, 0
                    // or 0L.
                    PPMatchBean matchBean = new PPMatchBean.Builder()
                            .setConfrontTeams(ppConfrontTeamBeans)
                            .setType(matches.optJSONObject(j).optInt("type"))
                            .setpId(matches.optJSONObject(j).optString("pID"))
                            .setTitle(matches.optJSONObject(j).optString("title"))
                            .setMgdbId(matches.optJSONObject(j).optString("mgdbId"))
                            .setEndTime(matches.optJSONObject(j).optLong("endTime"))
                            .setKeyword(matches.optJSONObject(j).optString("keyword"))
                            .setProjectId(matches.optJSONObject(j).optInt("projectId"))
                            .setStartTime(matches.optJSONObject(j).optLong("startTime"))
                            .setSeasonName(matches.optJSONObject(j).optString("seasonName"))
                            .setServiceTime(serverTimeFromHeader)
                            .setMatchStartTime(matches.optJSONObject(j).optLong("matchStartTime"))
                            .setCompetitionType(matches.optJSONObject(j).optInt("competitionType"))
                            .setStageRoundName(matches.optJSONObject(j).optString("stageRoundName"))
                            .setCompetitionLogo(matches.optJSONObject(j).optString("competitionLogo"))
                            .setCompetitionName(matches.optJSONObject(j).optString("competitionName"))
                            .build();

                    SportSingleMatchBean matchListBean = new SportSingleMatchBean.Builder()
                            .setMatch(matchBean)
                            .setSticky(stickeyTime)
                            .setDateKey(keys.optString(i))
                            .build();
                    stickyBeans.add(matchListBean);
                }
            }
            isLoad = false;
            return super.parseResult(what, whatObject);
        }

    }

    public String getTeamId() {
        return mTeamId;
    }

    /**
     * Called by the section right after construction; the new id takes effect on the next
     * loadData.
     */
    public void setTeamId(String teamId) {
        mTeamId = teamId;
    }
}
