/*
 * Fetches basic match data for one mgdbid and delivers a WcBaseVideoBean with a server time to a
 * VideobaseLayoutListener. onSuccess writes the server Date header into the body of data, keeps
 * the raw response and session, and calls notifyListener, which parses the raw text with Gson. As
 * a BaseObjectListener, dataObjectChanged replays the last saved response through the same path,
 * so the listener can be notified again without a new request.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideobaseObject extends BaseObject implements BaseObjectListener {
    public static final String TAG = "VideobaseObject";
    public MatchInfoObject matchInfoObject;
    public ReviewMatchInfoObject reviewMatchInfoObject;

    private VideobaseLayoutListener mVideobaseLayoutListener;
    private String mgdbid;
    /**
     * Set only by onSuccess, and null until then.
     */
    private String savedResponse;
    private NetworkSession savedSession;
    private String userId;
    private static int random = 0;

    private String path = "vms-match/v3/staticcache/basic/basic-data";

    public VideobaseObject(NetworkManager networkManager, String mgdbID,
                           VideobaseLayoutListener listener, String userId) {
        super(networkManager);
        mgdbid = mgdbID;
        this.userId = userId;
        mVideobaseLayoutListener = listener;
    }

    @Override
    public void loadData() {
        get(path + "/" + mgdbid, null, 0);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int requestID, String response) {
        super.onSuccess(networkManager, networkSession, requestID, response);
        // data may lack a "body" object, so jsonResult is checked before use.
        JSONObject jsonResult = data.optJSONObject("body");
        if (jsonResult != null) {
            jsonResult.optString("mgdbId");
        }
        // new Date(String) parses the header text, and the millisecond value is stored in the body
        // object as serviceTime. notifyListener works from the raw response string rather than
        // data, so it derives the time again itself.
        if (jsonResult != null && networkSession != null && networkSession.getResponseHeaders() != null
                && networkSession.getResponseHeaders().get("Date") != null
                && networkSession.getResponseHeaders().get("Date").size() > 0) {
            Date servertime = new Date(networkSession.getResponseHeaders().get("Date").get(0));
            try {
                jsonResult.put("serviceTime", servertime.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        savedResponse = response;
        savedSession = networkSession;
        // Saved before notifying, so a replay through dataObjectChanged uses this same response
        // and session.
        notifyListener(networkSession, response);
    }


    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int requestID, String response) {
        super.onFailure(networkManager, networkSession, requestID, response);
        if (mVideobaseLayoutListener != null) {
            // On a transport failure, the raw response text is passed on as the error.
            mVideobaseLayoutListener.onFail(this, response);
        }
    }

    public interface VideobaseLayoutListener {
        void onSuccess(VideobaseObject videobase, WcBaseVideoBeanResponse.WcBaseVideoBean obj);

        void onFail(VideobaseObject videobase, String error);
    }

    private void notifyListener(NetworkSession session, String response) {
        Gson gson = new Gson();
        try {
            WcBaseVideoBeanResponse bsBean = gson.fromJson(response, WcBaseVideoBeanResponse.class);
            // code is compared as the text "200"; any other code, or a null bean, leads to onFail
            // with the bean's message or "".
            if (bsBean != null && "200".equals(bsBean.getCode())) {
                if (mVideobaseLayoutListener != null) {
                    long serviceTime = System.currentTimeMillis();
                    // The Date header is used when present; otherwise serviceTime comes from the
                    // parsed bean.
                    if (session != null && session.getResponseHeaders() != null
                            && session.getResponseHeaders().get("Date") != null
                            && session.getResponseHeaders().get("Date").size() > 0) {
                        Date servertime = new Date(session.getResponseHeaders().get("Date").get(0));
                        serviceTime = servertime.getTime();
                    } else {
                        serviceTime = bsBean.getServiceTime();
                    }
                    // For code 200, a null getData() would throw here, and the catch below turns
                    // that into onFail with the exception text.
                    bsBean.getData().setServiceTime(serviceTime);
                    mVideobaseLayoutListener.onSuccess(this, bsBean.getData());
                }
            } else {
                if (bsBean != null) {
                    if (mVideobaseLayoutListener != null) {
                        mVideobaseLayoutListener.onFail(this, bsBean.getMessage());
                    }
                } else {
                    if (mVideobaseLayoutListener != null) {
                        mVideobaseLayoutListener.onFail(this, "");
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions are logged, and the listener gets onFail with the exception text.
            LogUtil.d(e.toString());
            if (mVideobaseLayoutListener != null) {
                mVideobaseLayoutListener.onFail(this, e.toString());
            }
        }

    }


    @Override
    public void dataObjectChanged(BaseObject obj, int requestCode) {
        // Replays the saved session and response; with nothing saved yet, Gson returns null for
        // the null text and the listener gets onFail(this, "").
        notifyListener(savedSession, savedResponse);
    }

    @Override
    public void dataObjectFailed(BaseObject obj, int requestCode, JSONObject result) {


    }
}
