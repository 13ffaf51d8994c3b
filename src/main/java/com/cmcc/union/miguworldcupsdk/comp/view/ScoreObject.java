/*
 * Loads base information for one match and keeps polling it while the match is live. loadData
 * issues a GET on a path built from matchId and mgdbId. parseResult hands body.data to the
 * ScoreCallBack. When period equals WorldCupTimeUtil.Live and data carries refreshInterval, it
 * schedules loadData again, so each successful live response starts the next poll.
 */
package com.cmcc.union.miguworldcupsdk.comp.view;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONObject;

public class ScoreObject extends BaseObject {
    private int period;
    private String matchId = "Android";
    private String mgdbId = "";

    public Runnable mRunnable;

    public interface ScoreCallBack {
        void scoreSuccess(JSONObject data);
    }

    private ScoreCallBack mScoreCallBack;

    public ScoreObject(NetworkManager networkManager, String mgdbId, String matchId, int period, ScoreCallBack scoreCallBack) {
        super(networkManager);

        this.mScoreCallBack = scoreCallBack;
        // A null or empty mgdbId becomes "", so the request path then ends in a slash.
        this.mgdbId = TextUtils.isEmpty(mgdbId) ? "" : mgdbId;
        this.matchId = matchId;
        this.period = period;
    }

    @Override
    public void loadData() {
        get("/vms-worldcup/competition-information/match-base/" + matchId + "/" + mgdbId, null, 1);
    }

    @Override
    public JSONObject parseResult(int method, JSONObject result) {

        // optString turns a numeric code of 200 into "200", so the code passes whether it arrives
        // as a number or as text.
        if (result != null && "200".equals(result.optString("code"))) {

            if (result.optJSONObject("body") != null && result.optJSONObject("body").optJSONObject("data") != null) {
                JSONObject data = result.optJSONObject("body").optJSONObject("data");
                if (mScoreCallBack != null) {

                    mScoreCallBack.scoreSuccess(data);

                    String refreshInterval = data.optString("refreshInterval");

                    if (!TextUtils.isEmpty(refreshInterval)) {
                        if (period == WorldCupTimeUtil.Live) {
                            // refreshInterval is in seconds, so "30" gives a 30000 ms delay. Text
                            // that is not a whole number makes parseLong throw
                            // NumberFormatException.
                            Long time = Long.parseLong(refreshInterval);
                            // Each scheduling replaces mRunnable with the newly pending runnable.
                            mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    loadData();
                                }
                            };
                            HandlerUtil.postDelay(mRunnable, time * 1000);
                        }
                    }
                }
            }
        }
        return super.parseResult(method, result);


    }
}
