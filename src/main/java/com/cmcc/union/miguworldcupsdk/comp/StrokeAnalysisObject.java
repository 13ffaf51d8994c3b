package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONObject;

/**
 * Loads season statistics for one match. During the live stage it reloads on the interval the
 * server returns.
 */
public class StrokeAnalysisObject extends SectionObjectEx {
    private String mgdbID;
    private int mPeriod;
    private String mSeasonId;
    private String mCompetitionId;
    /** The reload waiting for its interval, removed when the next is posted or the page goes. */
    public Runnable mRunnable;

    public StrokeAnalysisObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void setParams(JSONObject params) {
        super.setParams(params);
        // params must be non-null. The stage and ids are cached here for loadData and parseResult.
        mgdbID = params.optString("mgdbId");
        mSeasonId = params.optString("seasonId");
        mCompetitionId = params.optString("competitionId");
        mPeriod = WorldCupTimeUtil.getMatchStage(params);
    }

    @Override
    public void loadData() {
        JSONObject params = this.params;
        // mgdbId is read again from params at load time, and the request is skipped when it is
        // empty.
        String mgdbID = params.optString("mgdbId");
        if (!TextUtils.isEmpty(mgdbID)) {
            // An empty season or competition id falls back to "1". For example, competitionId "",
            // seasonId "7" and mgdbId "m" request "/vms-worldcup/season-data/statistic/1/7/m".
            String seasonId = "1";
            if (TextUtils.isEmpty(mSeasonId)) {
                seasonId = "1";
            } else {
                seasonId = mSeasonId;
            }

            String competitionId = "1";
            if (TextUtils.isEmpty(mCompetitionId)) {
                competitionId = "1";
            } else {
                competitionId = mCompetitionId;
            }


            get("/vms-worldcup/season-data/statistic/" + competitionId + "/" + seasonId + "/" + mgdbID, null, 0);
        }
    }

    @Override
    public JSONObject parseResult(int requestId, JSONObject json) {
        if (json != null) {
            JSONObject body = json.optJSONObject("body");
            if (body != null) {
                String interval = body.optString("refreshInterval");
                // Polling happens only when the stage from setParams equals Live and the body has
                // a non-empty "refreshInterval". A non-numeric value makes parseLong throw.
                if (!TextUtils.isEmpty(interval) && mPeriod == WorldCupTimeUtil.Live) {
                    long time = Long.parseLong(interval);
                    // The interval is in seconds, so "30" schedules the next load after 30000 ms.
                    // Each parse replaces the load still waiting, so one chain of loads goes on
                    // while replies keep carrying the interval, however often the data is loaded.
                    HandlerUtil.removeCallbacks(mRunnable);
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    };
                    HandlerUtil.postDelay(mRunnable, time * 1000L);
                }
            }
        }
        return super.parseResult(requestId, json);
    }
}
