/*
 * Fetches the matches of one date from the match-list endpoint and keeps them as a flat list of
 * SportSingleMatchBean. loadData sends one request at a time for date, competitionID and
 * upOrDownOrDefault. parseResult reads body.keys in order, keeps only the leading keys equal to
 * date, and reports through IGetAllDataFromServiceListener. onFailure clears the request guard and
 * reports failure, so the caller can call loadData again after either outcome. Each match takes
 * its service time from ApplicationContext, not from this object's response.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPConfrontTeamBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPSportSingleDayMatchObject extends SectionObject {

    public static final String PP_SPORT_MATCH_LIST_TYEP_DEFAULT = "default";
    /**
     * Matches of the current date, grouped by each section's first startTime, and emptied at the
     * start of every default response.
     */
    public List<SportSingleMatchBean> stickyBeans = new ArrayList<>();
    public Long serverTimeFromHeader = 0L;
    public String competitionID = "all";
    public String date = "";
    /**
     * Only default is defined here; with any other value the earlier beans are kept and the new
     * ones appended.
     */
    public String upOrDownOrDefault = PP_SPORT_MATCH_LIST_TYEP_DEFAULT;
    public boolean isLoad = false;
    /**
     * onGetDataSuccess and onGetDataFailed are called from this class.
     */
    public IGetAllDataFromServiceListener mListener;

    public PPSportSingleDayMatchObject(NetworkManager networkManager, String date, String competitionID, IGetAllDataFromServiceListener listener) {
        super(networkManager);
        this.date = date;
        showExpiredData = false;
        this.mListener = listener;
        this.competitionID = competitionID;
        stickyBeans.clear();
        stickyBeans = new ArrayList<>();
        setShowExpiredData(false);
    }

    @Override
    public void loadData() {
        // isLoad blocks repeat requests and has no up bypass. parseResult or onFailure clears it
        // once the response arrives.
        if (!isLoad) {
            // Same v2 match-list path as the type 0 paged list, with the direction segment taken
            // from upOrDownOrDefault.
            String url = "vms-worldcup/v2/program/match-list/" + this.date + "/" + this.competitionID + "/" + this.upOrDownOrDefault + "/miguc/3";
            get(url, new HashMap(), 0);
            isLoad = true;
        }

    }

    /**
     * Switches to another date and asks for its first page; it sends nothing while a request is
     * still pending.
     */
    public void refreshDataOnDate(String date) {
        setDate(date);
        setUpOrDownOrDefault(PP_SPORT_MATCH_LIST_TYEP_DEFAULT);
        loadData();
    }

    @Override
    public synchronized void onSuccess(NetworkManager manager, NetworkSession session, int code, String data) {
        super.onSuccess(manager, session, code, data);
    }

    /**
     * A failure clears isLoad so a retry can be sent, then notifies the listener.
     */
    @Override
    public synchronized void onFailure(NetworkManager manager, NetworkSession session, int code, String data) {
        super.onFailure(manager, session, code, data);
        isLoad = false;
        if (mListener != null) {
            mListener.onGetDataFailed();
        }
    }

    @Override
    public JSONObject parseResult(int totalCount, JSONObject jsonObject) {
        JSONArray keysArray = jsonObject.optJSONObject("body").optJSONArray("keys");
        JSONObject matchArray = jsonObject.optJSONObject("body").optJSONObject("matchList");

        // Cleared before the response is checked, so a default reply with no keys leaves the list
        // empty.
        if (upOrDownOrDefault == PP_SPORT_MATCH_LIST_TYEP_DEFAULT) {
            stickyBeans.clear();
        }
        // Cleared before any key check, so every parsed reply, empty or not, frees loadData for
        // the next request.
        isLoad = false;
        if (keysArray != null && matchArray != null && keysArray.length() > 0) {
            // Only a leading run of keys matters: when date equals the first key that section is
            // read, but if the first key differs nothing is read, even when a later key matches.
            for (int i = 0; i < keysArray.length(); ++i) {
                if (!keysArray.optString(i).equals(getDate())) {    // 遇到非当前日期的 key 即停止
                    break;
                }
                // The key text is compared with date but turned into an int for the lookup, so the
                // two can differ: "07" matches a date of "07" yet looks up "7".
                JSONArray sectionArray = matchArray.optJSONArray(String.valueOf(keysArray.optInt(i)));
                // Unlike the paged list, a key without matches ends the loop instead of being
                // skipped.
                if (sectionArray == null || sectionArray.optJSONObject(0) == null) {
                    break;
                }
                // Each bean in the section shares the first match's startTime as its sticky value.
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
                    // Absent fields take the optX defaults, empty text or 0.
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
                            .setServiceTime(ApplicationContext.serviceTimeFromResponseHeader)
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

                    stickyBeans.add(matchSingle);
                }
            }

            // Success is reported only when at least one bean was built; a reply with no keys or
            // no matching key reaches neither listener method.
            if (mListener != null && stickyBeans.size() > 0) {
                mListener.onGetDataSuccess();
            }
        }
        // The inherited parser runs on every reply.
        return super.parseResult(totalCount, jsonObject);
    }

    public void setUpOrDownOrDefault(String upOrDownOrDefault) {
        this.upOrDownOrDefault = upOrDownOrDefault;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Only the beans are cleared; date, direction and isLoad stay as they are.
     */
    public void clearAllDatas() {
        stickyBeans.clear();
    }

    /**
     * onGetDataFailed follows every failed request, and onGetDataSuccess follows a parsed page
     * that yielded beans.
     */
    public interface IGetAllDataFromServiceListener {
        void onGetDataSuccess();

        void onGetDataFailed();
    }
}
