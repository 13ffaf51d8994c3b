/*
 * Fetches a match list for an activity type and flattens it into stickyBeans for
 * TeamsBallSectionNew. loadData builds the request path from extraData "type". parseResult walks
 * body.keys in order and reads each key's array from body.matchList. It turns every match into a
 * SportSingleMatchBean that carries the match, the key and the group's first startTime.
 * stickyBeans and mKeys are only appended to, so a second response adds to the earlier entries. A
 * change notice is posted whenever keys is non-empty and matchList exists, even if every key was
 * skipped.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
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

public class TeamsBallObjectNew extends SectionObject {
    /**
     * Read by TeamsBallSectionNew for its item count, binding and click targets; the bean order is
     * key order, then match order within each key.
     */
    public List<SportSingleMatchBean> stickyBeans = new ArrayList<>();
    /**
     * Holds, as strings, only the keys whose group was found in matchList.
     */
    public List<String>  mKeys=new ArrayList<>();
    private JSONObject section;
    /**
     * Path segment for the request; it stays "0" unless extraData supplies "type".
     */
    private String      activity_type ="0";


    public TeamsBallObjectNew(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        this.section = section;
    }


    @Override
    public void loadData() {
        // activity_type stays "0" when extraData is missing or has no "type".
        if (section != null&&section.optJSONObject("extraData")!=null&&section.optJSONObject("extraData").optString("type")!=null) {
                // For example, type "2" gives the path
                // vms-worldcup/v3/program/choiceness-list/2/miguc/3, requested with no parameters
                // and stamp 0.
                activity_type =section.optJSONObject("extraData").optString("type", activity_type);
        }
        get("vms-worldcup/v3/program/choiceness-list/" + activity_type + "/miguc/3", new HashMap<String, String>(), 0);
    }


    @Override
    public JSONObject parseResult(int stamp, JSONObject result) {
        JSONObject body=result.optJSONObject("body");
        if (body==null){
            return super.parseResult(stamp, result);
        }
        JSONArray keys=body.optJSONArray("keys");
        JSONObject matchList=body.optJSONObject("matchList");
        // If body, keys or matchList are missing, or keys is empty, nothing is added and no extra
        // notify is sent.
        if (keys==null||matchList==null||keys.length()<=0){
            return super.parseResult(stamp, result);
        }
        List<PPConfrontTeamBean> confrontTeamBeans = new ArrayList<>();
        for (int k=0;k<keys.length();k++) {
            // Each key is read as an int and turned back into a string to index matchList; for
            // example, key 3 reads matchList["3"].
            JSONArray dates =matchList.optJSONArray(String.valueOf(keys.optInt(k)));
            if(dates==null){
                // A key without a group is skipped; later keys are still processed.
                continue;
            }
            mKeys.add(keys.optString(k));
            // The startTime of the group's first match becomes the sticky value shared by every
            // bean of that group.
            Long sticky=dates.optJSONObject(0).optLong("startTime");
            for (int i = 0; i < dates.length(); i++) {
                PPMatchBean ppMatchBean = null;
                List<PPConfrontTeamBean> ppConfrontTeamBeanList = new ArrayList<>();
                JSONArray confrontTeams =dates.optJSONObject(i).optJSONArray("confrontTeams");
                // Without "confrontTeams" the match is still added, with an empty team list.
                if (confrontTeams!=null){
                    for (int j = 0; j < confrontTeams.length(); j++) {
                        ppConfrontTeamBeanList.add(new PPConfrontTeamBean.Builder()
                                .setId(confrontTeams.optJSONObject(j).optString("id"))
                                .setScore(confrontTeams.optJSONObject(j).optInt("score"))
                                .setName(confrontTeams.optJSONObject(j).optString("name"))
                                .setImage(confrontTeams.optJSONObject(j).optString("image"))
                                .setSupports(confrontTeams.optJSONObject(j).optInt("supports"))
                                .build());
                    }
                }
                // serviceTime comes from the app-wide value read from the response header, so all
                // beans of one parse share it.
                ppMatchBean = new PPMatchBean.Builder()
                        .setConfrontTeams(ppConfrontTeamBeanList)
                        .setType(dates.optJSONObject(i).optInt("type"))
                        .setpId(dates.optJSONObject(i).optString("pID"))
                        .setTitle(dates.optJSONObject(i).optString("title"))
                        .setRoundId(dates.optJSONObject(i).optInt("roundId"))
                        .setStageId(dates.optJSONObject(i).optInt("stageId"))
                        .setWinner(dates.optJSONObject(i).optString("winner"))
                        .setMgdbId(dates.optJSONObject(i).optString("mgdbId"))
                        .setEndTime(dates.optJSONObject(i).optLong("endTime"))
                        .setSeasonId(dates.optJSONObject(i).optInt("seasonId"))
                        .setKeyword(dates.optJSONObject(i).optString("keyword"))
                        .setProjectId(dates.optJSONObject(i).optInt("projectId"))
                        .setStartTime(dates.optJSONObject(i).optLong("startTime"))
                        .setSeasonName(dates.optJSONObject(i).optString("seasonName"))
                        .setServiceTime(ApplicationContext.serviceTimeFromResponseHeader)
                        .setCompetitionId(dates.optJSONObject(i).optInt("competitionId"))
                        .setMatchStartTime(dates.optJSONObject(i).optLong("matchStartTime"))
                        .setCompetitionType(dates.optJSONObject(i).optInt("competitionType"))
                        .setStageRoundName(dates.optJSONObject(i).optString("stageRoundName"))
                        .setCompetitionLogo(dates.optJSONObject(i).optString("competitionLogo"))
                        .setCompetitionName(dates.optJSONObject(i).optString("competitionName"))
                        .build();

                stickyBeans.add(new SportSingleMatchBean.Builder()
                        .setMatch(ppMatchBean)
                        .setSticky(sticky)
                        .setDateKey(keys.optString(k))
                        .build());
            }
        }
        // Notifies before handing the result to the base parse.
        asyncNotifyDataObjectChanged(0);
        return super.parseResult(stamp, result);
    }

}
