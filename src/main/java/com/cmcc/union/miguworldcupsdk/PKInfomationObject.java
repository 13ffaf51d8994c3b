/*
 * Fetches live PK information for one mgdbID with a GET request and reports the outcome through
 * PKInfomationCallBack. The constructor reads the active user's uid once, and loadData later sends
 * it. onSuccess parses the reply and calls onPKInfomationSuccess with its body only when code is
 * 200. An empty message, invalid JSON or a network failure each lead to onPKInfomationFailure.
 */
package com.cmcc.union.miguworldcupsdk;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK 实时接口
 */

public class PKInfomationObject extends BaseObject {
    public interface PKInfomationCallBack {
        void onPKInfomationSuccess(JSONObject body);
        void onPKInfomationFailure();
    }
    private PKInfomationCallBack mCallBack;
    private String mgdbID;
    private String userID;

    public PKInfomationObject(NetworkManager networkManager,String mgdbID,PKInfomationCallBack callBack) {
        super(networkManager);
        this.mCallBack = callBack;
        this.mgdbID=mgdbID;
        // userID is read only here, so a later login or logout does not change it for this object.
        // A null user gives an empty string, which loadData leaves out of the request.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        userID = user != null ? user.getUid() : "";
    }

    @Override
    public void loadData() {
        String url="vms-worldcup-userdata/v2/confront/dynamic-pk-information";
        HashMap<String,String> params=new HashMap<>();
        // mgdbID is put in on every request, even when it is null; userID is added only when it is
        // non-empty.
        params.put("mgdbID",mgdbID);
        if(!TextUtils.isEmpty(userID)){
            params.put("userID",userID);
        }
        get(url,params,0);
    }
    @Override
    public void onFailure(com.cmcc.valrerex.foundation.network.NetworkManager from, NetworkSession session, int errorCode, String message) {
        super.onFailure(from, session, errorCode, message);
        if(mCallBack!=null){
            mCallBack.onPKInfomationFailure();
        }
    }
    @Override
    public synchronized void onSuccess(com.cmcc.valrerex.foundation.network.NetworkManager from, NetworkSession session, int resultCode, String message) {
        // The base class handles the response first; parsing starts after super.onSuccess returns.
        super.onSuccess(from, session, resultCode, message);

        try{
            if(!TextUtils.isEmpty(message)){
                JSONObject response=new JSONObject(message);
                String msg=response.optString("message");
                // optInt returns 0 when code is missing or not numeric, and 0 then counts as a
                // failure.
                int code=response.optInt("code");
                // This throws when "body" is missing, before the code check. The JSONException is
                // caught and reported through onPKInfomationFailure.
                JSONObject body = response.getJSONObject("body");

                // Any code other than 200 calls onPKInfomationFailure.
                if (code == 200) {
                    if (mCallBack!=null){
                        mCallBack.onPKInfomationSuccess(body);
                    }
                } else if (mCallBack!=null){
                    mCallBack.onPKInfomationFailure();
                }
            }else{
                if (mCallBack!=null){
                    mCallBack.onPKInfomationFailure();
                }
            }

        } catch (JSONException e) {
            // Only JSONException is caught here. A runtime exception thrown by a callback method
            // propagates out of onSuccess.
            e.printStackTrace();
            if (mCallBack!=null){
                mCallBack.onPKInfomationFailure();
            }
        }
    }





}
