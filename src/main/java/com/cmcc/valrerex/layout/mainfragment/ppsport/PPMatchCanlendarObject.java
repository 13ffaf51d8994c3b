/*
 * Requests, for one month and competition, the days that have matches, and can notify a caller
 * once a response has been handled. loadData builds the request path from the stored date and
 * competition id, so both must be set first; changing the date and loading again reuses the object
 * for another month.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

/**
 * 功能：查询某一月赛事的比赛列表
 */

public class PPMatchCanlendarObject extends BaseObject {
    public interface IOnGetDataFromVMSListener {
        void onGetDataSuccess();
    }

    private String date;
    public String competitionID = "all";
    private IOnGetDataFromVMSListener mListener;

    public PPMatchCanlendarObject(NetworkManager manager, String date, String compID) {
        super(manager);
        setDate(date);
        setCompetitionID(compID);
    }

    @Override
    public void loadData() {
        get("vms-worldcup/competition-information/competition-calendar/" + date + "/" + competitionID + "/miguc/3", null, 166);
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int responseWhat, String response) {
        // The base handling runs first, so its result is in place when the listener runs.
        super.onSuccess(manager, session, responseWhat, response);
        // The listener is optional; without it, the result is only handled by the base class.
        if (mListener != null) {
            mListener.onGetDataSuccess();
        }
    }


    /**
     * Holds one listener only: a new one replaces the old, and null stops notification.
     */
    public void setListener(IOnGetDataFromVMSListener listener) {
        mListener = listener;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCompetitionID() {
        return competitionID;
    }

    public void setCompetitionID(String competitionID) {
        this.competitionID = competitionID;
    }
}
