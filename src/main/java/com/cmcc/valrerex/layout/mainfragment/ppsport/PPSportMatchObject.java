/*
 * Loads a paged list of sport matches from a match-list endpoint and keeps them as one flat,
 * ordered list of SportSingleMatchBean for a sectioned view. loadData builds the path from date,
 * competitionID and the paging direction in upOrDownOrDefault, then hands it to the inherited get.
 * onSuccess records the server clock from the response Date header, and parseResult turns
 * body.keys and body.matchList into beans. A default page replaces everything, an up page puts its
 * beans in front and a down page appends them, while mKeys and lastKeys track the key range
 * loaded. Callers set the direction, and the date or competition, before calling loadData.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPConfrontTeamBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPSportMatchObject extends SectionObject {

    public static final String PP_SPORT_MATCH_LIST_TYEP_UP = "up";
    public static final String PP_SPORT_MATCH_LIST_TYEP_DOWN = "down";
    public static final String PP_SPORT_MATCH_LIST_TYEP_DEFAULT  = "default";
    /**
     * Flat list handed to the view, with each entry grouped under its section's sticky value;
     * order follows key order, and up pages go in front.
     */
    public List<SportSingleMatchBean> stickyBeans = new ArrayList<>();
    /**
     * Count of beans the last up page put at the head of stickyBeans; 3 new beans before 10 old
     * leave it at 3. Only clearAllDatas resets it.
     */
    public int temporaryStickyDatasSize = 0;
    /**
     * Key range loaded so far: a default page fills it with every key of the response, an up page
     * adds the response's first key in front, and a down page adds its last key at the end.
     */
    public List<String> mKeys = new ArrayList<>();
    /**
     * Last key of each response: an up page replaces entry 0 when the list is not empty, and any
     * other direction appends; a default page clears it first.
     */
    public List<String> lastKeys = new ArrayList<>();

    /**
     * Milliseconds parsed from the Date response header and stamped into each match as its service
     * time; 0 until a header is seen.
     */
    public Long serverTimeFromHeader = 0L;
    public String competitionID = "all";
    public String date = "";
    public String upOrDownOrDefault = PP_SPORT_MATCH_LIST_TYEP_DEFAULT;
    /**
     * Set once a request is sent and cleared only when parseResult gets at least one key, so
     * default and down loads are skipped until then.
     */
    public boolean isLoad = false;
    /**
     * Chooses the endpoint in loadData: 0 is the match list and 1 the hot-match list.
     */
    private int type = 0;
    public ITodayRefreshListener mTodayRefreshListener;

    public PPSportMatchObject(NetworkManager networkManager, String date, String competitionID, int pageChange) {
        super(networkManager);
        this.date = date;
        this.competitionID = competitionID;
        showExpiredData = false;
        this.type = pageChange;
        stickyBeans.clear();
        mKeys.clear();
        stickyBeans = new ArrayList<>();
        setShowExpiredData(false);
        setNeedCache(false);
    }

    @Override
    public void loadData() {
        // Up loads bypass the isLoad guard, so an up request can go out while another is pending.
        if (!isLoad || upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_UP) {
            String url = "";
            // Types 0 and 1 share the date, competition and direction segments, and 1 adds a "/0"
            // segment before the suffix; any other type leaves url empty and get is still called
            // with it.
            if (type == 0){
                url = "vms-worldcup/v2/program/match-list/" + this.date + "/" + this.competitionID + "/" + this.upOrDownOrDefault + "/miguc/3";
            } else if (type == 1){
                url = "vms-worldcup/v3/program/hot-match-list/" + this.date + "/" + this.competitionID + "/" + this.upOrDownOrDefault + "/0/miguc/3";
            }

            get(url, new HashMap(), 0);
            isLoad = true;
        }

    }

    /**
     * Resets to the first page of the given date; if a request is still marked as loading,
     * loadData sends nothing.
     */
    public void refreshDataOnDate(String date){
        setDate(date);
        setUpOrDownOrDefault(PP_SPORT_MATCH_LIST_TYEP_DEFAULT);
        loadData();
    }

    @Override
    public synchronized void onSuccess(NetworkManager manager, NetworkSession session, int code, String data) {
        super.onSuccess(manager, session, code, data);
        // Only the first Date header value is read, and it is parsed with the Date(String)
        // constructor, which throws on text it cannot read.
        if (session != null && session.getResponseHeaders()!=null) {

            if (session.getResponseHeaders().get("Date") != null && session.getResponseHeaders().get("Date").size() > 0) {
                String dateStr = session.getResponseHeaders().get("Date").get(0);
                Date date = new Date(dateStr);
                serverTimeFromHeader = date.getTime();
            }

        }
    }

    @Override
    public synchronized void onFailure(NetworkManager manager, NetworkSession session, int code, String data) {
        super.onFailure(manager, session, code, data);
    }

    @Override
    public JSONObject parseResult(int totalCount, JSONObject jsonObject) {
        // Both lookups go through body: keys is an ordered list of section keys, and matchList
        // maps each key to its array of matches.
        JSONArray keysArray = jsonObject.optJSONObject("body").optJSONArray("keys");
        JSONObject matchArray = jsonObject.optJSONObject("body").optJSONObject("matchList");
        // A default page starts from scratch, so all three lists are emptied before the response
        // is read.
        if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_DEFAULT){
            mKeys.clear();
            stickyBeans.clear();
            lastKeys.clear();
        }
        // With no keys or no matchList nothing changes, isLoad stays set and the listener is not
        // told.
        if (keysArray != null && matchArray != null && keysArray.length() > 0) {
            if (lastKeys != null) {
                if (lastKeys.size() > 0 && upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_UP) {
                    // 向前加载：替换第一个 lastKey
                    lastKeys.set(0,keysArray.optString(keysArray.length()-1));
                } else {
                    lastKeys.add(keysArray.optString(keysArray.length()-1));
                }


            }
            // Skipped on a default page, because mKeys was just emptied and is refilled key by key
            // in the loop below.
            if (mKeys.size() > 0 && keysArray.length() > 0) {
                if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_UP){
                    // 向前加载：新 key 插入到最前
                    mKeys.add(0, keysArray.optString(0));
                }
                if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_DOWN) {
                    // 向后加载：新 key 追加到最后
                    mKeys.add(mKeys.size(), keysArray.optString(keysArray.length() - 1));
                }
            }

            // Up beans are collected here first so they can go in front of the beans already held.
            List<SportSingleMatchBean> up_refresh_temporary = new ArrayList<>();

            for (int i = 0; i < keysArray.length(); ++i) {

                if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_DEFAULT) {
                    mKeys.add(keysArray.optString(i));
                }
                // Each key is read as an int and turned back to text for the lookup, so a key of
                // "007" looks up "7" and a non-numeric key looks up "0".
                JSONArray sectionArray = matchArray.optJSONArray(String.valueOf(keysArray.optInt(i)));
                // A key without matches is skipped; later keys in this response are still parsed.
                if (sectionArray == null || sectionArray.optJSONObject(0) == null) {
                    continue;
                }
                // Every bean in a section carries the startTime of the section's first match as
                // its sticky value, which groups them under one header.
                Long sticky = sectionArray.optJSONObject(0).optLong("startTime");
                for (int j = 0; j < sectionArray.length(); ++j) {
                    List<PPConfrontTeamBean> confrontTeams = new ArrayList<>();
                    JSONArray confrontTeamArray = sectionArray.optJSONObject(j).optJSONArray("confrontTeams");
                    if (confrontTeamArray != null) {
                        for (int k = 0; k < confrontTeamArray.length(); ++k) {
                            confrontTeams.add(new PPConfrontTeamBean.Builder()
                                    .setId(confrontTeamArray.optJSONObject(k).optString("id"))
                                    .setScore(confrontTeamArray.optJSONObject(k).optInt("score"))
                                    .setName(confrontTeamArray.optJSONObject(k).optString("name"))
                                    .setImage(confrontTeamArray.optJSONObject(k).optString("image"))
                                    .setSupports(confrontTeamArray.optJSONObject(k).optInt("supports"))
                                    .build()
                            );
                        }
                    }
                    // Missing fields fall back to the optX defaults: empty text for strings and 0
                    // for numbers.
                    PPMatchBean match = new PPMatchBean.Builder()
                            .setConfrontTeams(confrontTeams)
                            .setType(sectionArray.optJSONObject(j).optInt("type"))
                            .setpId(sectionArray.optJSONObject(j).optString("pID"))
                            .setTitle(sectionArray.optJSONObject(j).optString("title"))
                            .setMgdbId(sectionArray.optJSONObject(j).optString("mgdbId"))
                            .setEndTime(sectionArray.optJSONObject(j).optLong("endTime"))
                            .setKeyword(sectionArray.optJSONObject(j).optString("keyword"))
                            .setProjectId(sectionArray.optJSONObject(j).optInt("projectId"))
                            .setStartTime(sectionArray.optJSONObject(j).optLong("startTime"))
                            .setSeasonName(sectionArray.optJSONObject(j).optString("seasonName"))
                            .setServiceTime(serverTimeFromHeader)
                            .setMatchStartTime(sectionArray.optJSONObject(j).optLong("matchStartTime"))
                            .setCompetitionType(sectionArray.optJSONObject(j).optInt("competitionType"))
                            .setStageRoundName(sectionArray.optJSONObject(j).optString("stageRoundName"))
                            .setCompetitionLogo(sectionArray.optJSONObject(j).optString("competitionLogo"))
                            .setCompetitionName(sectionArray.optJSONObject(j).optString("competitionName"))
                            .build();
                    SportSingleMatchBean matchSingle = new SportSingleMatchBean.Builder()
                            .setMatch(match)
                            .setSticky(sticky)
                            .setDateKey(keysArray.optString(i))
                            .build();

                    // Default and down pages append straight to stickyBeans in response order.
                    if (upOrDownOrDefault != PP_SPORT_MATCH_LIST_TYEP_UP){
                        stickyBeans.add(matchSingle);
                    } else {
                        up_refresh_temporary.add(matchSingle);
                    }
                }
            }
            if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_UP){

                // New beans come first, then the old ones; 2 new and 5 old give 7 beans, with the
                // 2 new at indexes 0 and 1.
                temporaryStickyDatasSize = up_refresh_temporary.size();
                up_refresh_temporary.addAll(stickyBeans);
                stickyBeans.clear();
                stickyBeans.addAll(up_refresh_temporary);
                up_refresh_temporary.clear();
            }

            // Cleared only here, after a page with keys, which lets the next default or down load
            // go out.
            isLoad = false;
            if (mTodayRefreshListener != null) {
                mTodayRefreshListener.onRefreshSuccess();
            }
        }
        // The inherited parser still runs on every response, with or without keys.
        return super.parseResult(totalCount, jsonObject);
    }

    public void setUpOrDownOrDefault(String upOrDownOrDefault){
        this.upOrDownOrDefault = upOrDownOrDefault;
    }
    public void setDate(String date){
        this.date = date;
    }

    public void setIsLoad(boolean isLoad){
        this.isLoad = isLoad;
    }
    public void setCompetitionID(String competitionID){
        this.competitionID = competitionID;
    }

    /**
     * Empties the bean list and keys for a fresh start; lastKeys and isLoad keep their values.
     */
    public void clearAllDatas() {
        mKeys.clear();
        stickyBeans.clear();
        temporaryStickyDatasSize = 0;
        setShowExpiredData(false);
    }

    public void setTodayRefreshListener(ITodayRefreshListener listener) {
        this.mTodayRefreshListener = listener;
    }

    /**
     * Called from parseResult after each page that had keys, on whatever thread runs parseResult.
     */
    public interface ITodayRefreshListener {
        void onRefreshSuccess();
    }
}
