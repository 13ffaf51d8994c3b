/*
 * Drives a vote feature against promactivity endpoints, keyed by the voteId read from extraData.
 * loadData fetches the user's own vote info into mSupportJson, and requestSupportCount fetches the
 * totals and reports them through OnGetSupportCountListener. Voting takes two steps:
 * requestGetSupportOrder posts for an order, and when parseResult gets a non-empty orderNumber
 * back, it streams the vote with that order. A vote reply with code 200 calls refresh; error
 * messages are shown through UiUtil, and parseResult returns the response it was given.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpecialTopicVoteObject extends SectionObject {
    /**
     * Request codes passed with each call and matched in parseResult to tell the replies apart.
     */
    private final int WHAT_REQUEST_SUPPORT_COUNT = 0;
    private final int WHAT_REQUEST_IS_SUPPORTED = 1;
    private final int WHAT_REQUEST_GET_SUPPORT_ORDER = 2;
    private final int WHAT_REQUEST_SUPPORT = 3;
    private String mOrderNumber;
    private String mSupportId;
    private String mBetId;
    private JSONObject mSupportJson;
    private OnGetSupportCountListener mListener;

    public SpecialTopicVoteObject(NetworkManager networkManager, JSONObject data) {
        super(networkManager);
        // Without extraData, mBetId stays null, so loadData and requestSupportCount send nothing.
        if(data == null || data.optJSONObject("extraData") == null) return;

        JSONObject extraData = data.optJSONObject("extraData");
        if (extraData != null) {
            mBetId = extraData.optString("voteId");
            if(!TextUtils.isEmpty(mBetId)){
                refresh();
            }
        }
    }

    public void setOnGetSupportCountListener(OnGetSupportCountListener listener) {
        this.mListener = listener;
    }

    @Override
    public void loadData() {
        if(!TextUtils.isEmpty(mBetId)){
            setDataSource(CachedObject.FORCE_NETWORK);
            get("/promactivity/v2/wc-bet/userBetInfo/" + mBetId, null, WHAT_REQUEST_IS_SUPPORTED);
        }
    }

    public void requestSupportCount(){
        if(!TextUtils.isEmpty(mBetId)){
            get("/promactivity/v2/wc-bet/betInfo-count/" + mBetId, null, WHAT_REQUEST_SUPPORT_COUNT);
        }
    }

    /**
     * Sends the vote as a JSON body holding betId, the orderNumber from the preceding order reply,
     * the selected mSupportId and a fixed count of 5. It is called only from parseResult, after an
     * order reply.
     */
    private void requestSupport(){
        Map<String, Object> map = new HashMap<>();
        map.put("betId", mBetId);
        map.put("orderNumber", mOrderNumber);
        map.put("counts", 5);
        map.put("betItemId", mSupportId);
        stream("/promactivity/v2/wc/activity", new JSONObject(map).toString().getBytes(), null, WHAT_REQUEST_SUPPORT);
    }

    /**
     * First step of voting: stores the chosen item id for requestSupport and posts for an order.
     * An empty id makes no request.
     */
    public void requestGetSupportOrder(String supportId){
        mSupportId = supportId;
        if(!TextUtils.isEmpty(mSupportId)){
            post("/promactivity/v2/wc/order", null, WHAT_REQUEST_GET_SUPPORT_ORDER);
        }
    }

    @Override
    public JSONObject parseResult(int whatRequest, JSONObject response) {
        JSONObject body;
        try{
            switch (whatRequest) {
                case WHAT_REQUEST_SUPPORT_COUNT:
                    body = response.optJSONObject("body");
                    // A count reply without body counts as a failure, and the listener gets the
                    // message field; with no listener set, the reply is dropped.
                    if (body != null) {
                        if (mListener != null) {
                            mListener.onGetSupportCountSuccess(body);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onGetSupportCountFailed(response.optString("message"));
                        }
                    }
                    break;
                case WHAT_REQUEST_IS_SUPPORTED:
                    // Overwritten by each vote-info reply, and set to null when body is missing;
                    // read through getSupportJson.
                    mSupportJson = response.optJSONObject("body");
                    break;
                case WHAT_REQUEST_GET_SUPPORT_ORDER:
                    body = response.optJSONObject("body");
                    if(body != null) {
                        int code = body.optInt("code");
                        // The order number is kept in a field because requestSupport reads it from
                        // there.
                        mOrderNumber = body.optString("orderNumber");
                       if(!TextUtils.isEmpty(mOrderNumber)){
                           requestSupport();
                       }
                    }else{
                        String message = response.optString("message");
                        if(!TextUtils.isEmpty(message)){
                            UiUtil.showMessage(message);
                        }
                    }
                    break;
                case WHAT_REQUEST_SUPPORT:
                    // The vote reply's code is read from the top level of the response, not from
                    // body.
                    int code = response.optInt("code");
                    if (code == 200) {
                        //更新控件应在该处通知 refresh
                        refresh();
                    } else {
                        String message = response.optString("message");
                        if(!TextUtils.isEmpty(message)){
                            UiUtil.showMessage(message);
                        }
                    }
                    break;
                default:
                    break;
            }
    } catch (Exception e) {
        e.printStackTrace();
    }
        return response;
    }

    public JSONObject getSupportJson() {
        return mSupportJson;
    }

    public interface OnGetSupportCountListener {

        void onGetSupportCountSuccess(JSONObject response);

        void onGetSupportCountFailed(String failMsg);

    }


}
