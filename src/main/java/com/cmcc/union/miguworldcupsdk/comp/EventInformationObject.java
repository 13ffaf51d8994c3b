/*
 * Loads the event list for one match, keyed by gameId. While the match is live, each response
 * schedules another load after the server's refresh interval, so polling goes on until destroy. On
 * those repeat loads it compares the new list with the last one and posts EVENT_INFO_UPDATE when
 * an appended event has type "1". destroy stops the next scheduled run and cancels pending
 * requests.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.eventbus.EventInfoType;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.comp.bean.EventInfoBean;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EventInformationObject extends SectionObjectEx {
    public EventInfoBean eventInfoBean;
    private String matchId;
    private int mPeriod;
    public Runnable mRunnable;
    private List<EventInfoBean.EventBean> defaultList = new ArrayList<>();
    private boolean isRefresh = false;
    private boolean isDestroyed = false;

    public EventInformationObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void setParams(JSONObject jsonObject) {
        super.setParams(jsonObject);
        // matchId goes into the request path, and mPeriod decides whether polling starts.
        matchId = jsonObject.optString("gameId");
        mPeriod = WorldCupTimeUtil.getMatchStage(jsonObject);
    }

    @Override
    public JSONObject parseResult(int opt, JSONObject result) {
        try {
            // The raw result is stored before parsing. A parse or number failure leaves
            // eventInfoBean null but still passes the result to super.
            data = result;
            eventInfoBean = new Gson().fromJson(result.toString(), EventInfoBean.class);
            if (mPeriod == WorldCupTimeUtil.Live) {
                if (eventInfoBean != null && eventInfoBean.getBody() != null) {
                    final String refreshInterval = eventInfoBean.getBody().getRefreshInterval();
                    // The comparison runs before defaultList is replaced, so it sees the previous
                    // list against the new one.
                    isRefreshVS(eventInfoBean.getBody().getEventList());
                    defaultList = eventInfoBean.getBody().getEventList();
                    if (!TextUtils.isEmpty(refreshInterval)) {
                        // The interval is in seconds, so "30" schedules the next load after 30000
                        // ms.
                        long time = Long.parseLong(refreshInterval);
                        mRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // Once destroy has run, a pending runnable does nothing, which
                                // ends the polling chain.
                                if (isDestroyed) {
                                    return;
                                }
                                isRefresh = true;
                                loadData();
                            }
                        };
                        HandlerUtil.postDelay(mRunnable, time * 1000);
                    }
                }
            }
        } catch (Exception e) {
            eventInfoBean = null;
        }
        return super.parseResult(opt, result);
    }

    //刷新控制

    private void isRefreshVS(List<EventInfoBean.EventBean> newList) {
        try {
            // The first load has isRefresh false, so it never posts an update.
            if (isRefresh) {
                if (defaultList != null && !equalList(defaultList, newList)) {
                    boolean isRefresh = false;
                    // Only indices past the old length are checked. With 4 old and 6 new events,
                    // indices 4 and 5 are checked, and a changed list of the same length posts
                    // nothing.
                    for (int i = defaultList.size(); i < newList.size(); i++) {
                        EventInfoBean.EventBean eventBean = newList.get(i);
                        if (eventBean != null && eventBean.getEvent() != null && eventBean.getEvent().equals("1")) {
                            isRefresh = true;
                        }
                    }
                    if (isRefresh) {
                        EventBus.getDefault().post(new EventInfoType("EVENT_INFO_UPDATE"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares sizes and membership, ignoring order. Duplicates are not counted, so [a,a,b] and
     * [a,b,b] compare equal.
     */
    public boolean equalList(List one, List two) {
        if (one.size() != two.size()) {
            return false;
        }
        for (Object item : one) {
            if (!two.contains(item)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void loadData() {
        get("vms-worldcup/competition-information/match-event/" + matchId, null, 0);
    }

    /**
     * Ignores the value passed in, so data is set only by parseResult.
     */
    @Override
    public void setData(JSONObject data) {
    }

    public void destroy() {
        isDestroyed = true;
        networkManager.cancelAll();
    }
}
