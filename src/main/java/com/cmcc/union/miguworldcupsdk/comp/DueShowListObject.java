/*
 * Fetches the match schedule for a date and a competition, and keeps a date-keyed list of match
 * beans that grows backward or forward as the user pages. loadData builds the path from date,
 * competitionID and the mode in upOrDownOrDefault. parseResult turns the body's keys array and
 * matchList map into SportSingleMatchBean items: it resets everything in default mode, prepends in
 * up mode and appends in down mode. onSuccess records the server clock from the Date header, and
 * parseResult stamps that value into each match. isLoad holds back overlapping default and down
 * requests.
 */
package com.cmcc.union.miguworldcupsdk.comp;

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

/**
 * @packageName com.cmcc.union.miguworldcupsdk.comp
 * @describe 赛程列表
 */

public class DueShowListObject extends SectionObject {


    /**
     * 当天的数据
     */
    public static final String PP_SPORT_MATCH_LIST_TYEP_DEFAULT = "default";
    /**
     * 前一天的数据
     */
    public static final String PP_SPORT_MATCH_LIST_TYEP_UP = "up";

    /**
     * 后一天的数据
     */
    public static final String PP_SPORT_MATCH_LIST_TYEP_DOWN = "down";

    /**
     * 是否正在请求数据
     */
    public boolean isLoad = false;

    /**
     * 所有已加载的赛程数据
     */
    public List<SportSingleMatchBean> stickyBeans = new ArrayList<>();


    /**
     * 所有的 保留 key
     */
    public List<String> mKeys = new ArrayList<>();

    /**
     * 记录 上次 请求返回数据的 最后一个数据
     */
    public List<String> lastKeys = new ArrayList<>();

    /**
     * 服务器时间
     */
    public Long serverTimeFromHeader = 0L;

    /**
     * 赛事id,all表示全部
     */
    public String competitionID = "all";
    /**
     * Used as a path segment exactly as given; setDate changes it for the next loadData.
     */
    public String date = "";

    /**
     * Sent as a path segment. parseResult uses it to decide whether to reset, prepend or append,
     * and compares it by reference with the three constants.
     */
    public String upOrDownOrDefault = PP_SPORT_MATCH_LIST_TYEP_DEFAULT;


    /**
     * The date and competition given here are used for the first request; the mode starts as
     * default and isLoad as false.
     */
    public DueShowListObject(NetworkManager networkManager, String date, String competitionID) {
        super(networkManager);

        this.date = date;

        this.competitionID = competitionID;

        stickyBeans.clear();
        mKeys.clear();

        stickyBeans = new ArrayList<>();

    }

    @Override
    public void loadData() {
        // Up requests bypass the isLoad guard, so an up page can be requested while another
        // request is outstanding. Default and down requests are skipped while isLoad is true.
        if (!this.isLoad || PP_SPORT_MATCH_LIST_TYEP_UP == upOrDownOrDefault) {
            // For example, date "D", competition "all" and default mode give
            // vms-worldcup/v2/program/match-list/D/all/default/miguc/3.
            String xml = "vms-worldcup/v2/program/match-list/" + date + "/" + competitionID + "/" + upOrDownOrDefault + "/miguc/3";
            get(xml, new HashMap<>(), 0);
            // This is set before the reply arrives; parseResult clears it only after a reply that
            // has keys and a match map.
            isLoad = true;
        }


    }


    @Override
    public synchronized void onSuccess(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onSuccess(nm, session, what, url);
        // Only the first Date header value is used. Without one, serverTimeFromHeader keeps its
        // previous value (initially 0), and parseResult copies that value into each match.
        if (session != null && session.getResponseHeaders() != null && session.getResponseHeaders().get("Date") != null && session.getResponseHeaders().get("Date").size() > 0) {
            // Date(String) parses the header into milliseconds since the epoch; text it cannot
            // parse throws IllegalArgumentException.
            String serverTimeString = session.getResponseHeaders().get("Date").get(0);
            //记录服务器时间
            serverTimeFromHeader = new Date(serverTimeString).getTime();
        }
    }

    @Override
    public JSONObject parseResult(int resultType, JSONObject object) {

        //keys 存当前请求数据的key  matchList 存 接口获取的原始数据
        JSONObject body = object.optJSONObject("body");
        JSONArray keys = body == null ? null : body.optJSONArray("keys");
        // Without "body" both keys and matchList stay null and no matches are parsed.
        JSONObject matchList = body == null ? null : body.optJSONObject("matchList");
        // Default mode starts over: keys, beans and last keys are discarded before the new page is
        // parsed, even if the reply turns out empty.
        if (PP_SPORT_MATCH_LIST_TYEP_DEFAULT == upOrDownOrDefault) {
            mKeys.clear();
            stickyBeans.clear();
            lastKeys.clear();
        }
        if (null != keys && matchList != null && keys.length() > 0) {
            if (null != lastKeys) {
                // In up mode the first lastKeys entry is overwritten with this page's last key.
                // Other modes append it, so after a default load lastKeys holds one entry.
                if (lastKeys.size() > 0 && PP_SPORT_MATCH_LIST_TYEP_UP == upOrDownOrDefault) {
                    lastKeys.set(0, keys.optString(keys.length() - 1));
                } else {
                    lastKeys.add(keys.optString(keys.length() - 1));
                }
            }

            // Only paged loads reach this with a non-empty mKeys, because default mode has just
            // cleared it, and each paged reply adds one key. For example, mKeys [k2,k3] with up
            // keys [k0,k1] becomes [k0,k2,k3]; down keys [k4,k5] then give [k0,k2,k3,k5].
            if (mKeys.size() > 0 && keys.length() > 0) {
                if (PP_SPORT_MATCH_LIST_TYEP_UP == upOrDownOrDefault) {
                    mKeys.add(0, keys.optString(0));
                }
                if (PP_SPORT_MATCH_LIST_TYEP_DOWN == upOrDownOrDefault) {
                    mKeys.add(mKeys.size(), keys.optString(keys.length() - 1));
                }
            }

            List<SportSingleMatchBean> upBeans = new ArrayList<>();
            for (int i = 0; i < keys.length(); i++) {

                // Default mode records every key of the page, in order.
                if (PP_SPORT_MATCH_LIST_TYEP_DEFAULT == upOrDownOrDefault) {
                    mKeys.add(keys.optString(i));
                }

                // Keys are looked up as ints but stored as strings. A key with no array is
                // skipped; later keys still add their matches and default keys.
                JSONArray array = matchList.optJSONArray(String.valueOf(keys.optInt(i)));
                if (array == null) {
                    continue;
                }
                // Every match under this key shares the first match's startTime as its sticky
                // value.
                Long date = array.optJSONObject(0).optLong("startTime");

                for (int j = 0; j < array.length(); j++) {
                    List<PPConfrontTeamBean> confrontTeamBeans = new ArrayList<>();
                    // A match without confrontTeams gets an empty team list.
                    JSONArray infrontArray = array.optJSONObject(j).optJSONArray("confrontTeams");
                    if (null != infrontArray) {
                        for (int k = 0; k < infrontArray.length(); k++) {
                            confrontTeamBeans.add(new PPConfrontTeamBean.Builder()
                                    .setId(infrontArray.optJSONObject(k).optString("id"))
                                    .setScore(infrontArray.optJSONObject(k).optInt("score"))
                                    .setName(infrontArray.optJSONObject(k).optString("name"))
                                    .setImage(infrontArray.optJSONObject(k).optString("image"))
                                    .setSupports(infrontArray.optJSONObject(k).optInt("supports"))

                                    .build());
                        }
                    }
                    // Missing fields fall back to the org.json opt defaults: empty text for
                    // strings and 0 for numbers.
                    PPMatchBean singleMatchInfo = new PPMatchBean.Builder().setConfrontTeams(confrontTeamBeans)
                            .setType(array.optJSONObject(j).optInt("type"))
                            .setpId(array.optJSONObject(j).optString("pID"))
                            .setTitle(array.optJSONObject(j).optString("title"))
                            .setMgdbId(array.optJSONObject(j).optString("mgdbId"))
                            .setEndTime(array.optJSONObject(j).optLong("endTime"))
                            .setKeyword(array.optJSONObject(j).optString("keyword"))
                            .setProjectId(array.optJSONObject(j).optInt("projectId"))
                            .setStartTime(array.optJSONObject(j).optLong("startTime"))
                            .setSeasonName(array.optJSONObject(j).optString("seasonName"))
                            .setServiceTime(serverTimeFromHeader)
                            .setMatchStartTime(array.optJSONObject(j).optLong("matchStartTime"))
                            .setCompetitionType(array.optJSONObject(j).optInt("competitionType"))
                            .setStageRoundName(array.optJSONObject(j).optString("stageRoundName"))
                            .setCompetitionLogo(array.optJSONObject(j).optString("competitionLogo"))
                            .setCompetitionName(array.optJSONObject(j).optString("competitionName")).build();

                    // The date key is the key text as returned, not the int form used for the
                    // lookup above.
                    SportSingleMatchBean bean = new SportSingleMatchBean.Builder().setMatch(singleMatchInfo)
                            .setSticky(date)
                            .setDateKey(keys.optString(i))
                            .build();
                    // Default and down beans are appended in order; up beans are gathered
                    // separately so that they can be placed in front.
                    if (PP_SPORT_MATCH_LIST_TYEP_UP != upOrDownOrDefault) {
                        stickyBeans.add(bean);
                    } else {
                        upBeans.add(bean);
                    }
                }

            }

            // For example, existing beans [A,B] and an up page [X,Y] become [X,Y,A,B].
            if (PP_SPORT_MATCH_LIST_TYEP_UP == upOrDownOrDefault) {
                upBeans.addAll(stickyBeans);
                stickyBeans.clear();
                stickyBeans.addAll(upBeans);
                upBeans.clear();
            }

            // This is reached only when keys were non-empty and matchList was present. An empty or
            // bodyless reply leaves isLoad true, which blocks default and down loads until
            // setIsLoad(false).
            isLoad = false;
        }


        // The object passed in is handed to the superclass, and its result is returned; the
        // parsing above only updates this object's lists.
        return super.parseResult(resultType, object);
    }

    /**
     * 设置 下拉 或者是 上拉的 东东
     * @param upOrDownOrDefault
     */
    public void setUpOrDownOrDefault(String upOrDownOrDefault) {
        // Pass one of the three constants: the mode is compared with ==, so an equal string built
        // at runtime matches none of them.
        this.upOrDownOrDefault = upOrDownOrDefault;
    }

    /**
     * 设置 需要拉取数据的日期
     *
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }


    /**
     * 设置当前是否是 在请求数据
     * @param load
     */
    public void setIsLoad(boolean load) {
        // Lets a caller clear the guard, for example after a failed or empty reply, so that the
        // next default or down load is sent.
        isLoad = load;
    }


    /**
     * 设置 赛程的赛事id
     *
     * @param competitionId
     */
    public void setCompetitionID(String competitionId) {
        // Used as the competition path segment on the next loadData; the constructor has already
        // replaced the initial "all".
        this.competitionID = competitionId;
    }
}
