/*
 * Request object for uploading data and loading reference lists. Its loadData does nothing, so
 * each request starts from an explicit method. uploadData streams a JSON body, and the three query
 * methods issue GETs. Each call is tagged with one of the four public request codes so responses
 * can be told apart.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKGameUploadBean;
import com.google.gson.Gson;

import java.util.HashMap;

public class GKGameUploadObject extends CachedObject {
    public final static int REQUEST_UPLOAD = 10;
    public final static int REQUEST_RACE = 11;
    public final static int REQUEST_LABLE = 12;
    public final static int REQUEST_TOPIC = 13;
    private GKGameUploadBean mBean;
    public GKGameUploadBean getBean(){
        return mBean;
    }
    public GKGameUploadObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }

    public void uploadData(@NonNull GKGameUploadBean bean, boolean areaIdStatus){
        if (bean == null){
            LogUtil.d("tester, GKGameUploadObject bean is null");
            return;
        }
        mBean = bean;
        // The area ids are cleared on the caller's own bean, not on a copy.
        if (!areaIdStatus){
            bean.setRaceAreaId("");
            bean.setStationAreaId("");
        }
        Gson gson = new Gson();
        // getBytes() with no argument encodes with the platform default charset.
        byte[] jsonBytes = gson.toJson(bean).getBytes();
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        // The mobile header comes from the pass id, falling back to the login id. When both are
        // empty, no header is added.
        String passId = user.getPassId();
        if(!TextUtils.isEmpty(passId)){
            networkManager.addCommonHeader("mobile", passId);
        }else{
            String loginId = user.getLoginId();
            if(!TextUtils.isEmpty(loginId)){
                networkManager.addCommonHeader("mobile", loginId);
            }
        }

        stream("/sugc/uploadBusinessData", jsonBytes, null, REQUEST_UPLOAD);

    }

    /**
     * state is sent as the type parameter, together with a fixed event id.
     */
    public void getRaceData(int state){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",String.valueOf(state));
        params.put("eventId","10001");
        get("/sugc/queryAreaByType",params,REQUEST_RACE);

    }
    public void getTopicData(){
        get("/sugc/queryAllTopics",null,REQUEST_TOPIC);
    }
    /**
     * categoryId goes into the query string directly rather than through the params map.
     */
    public void getLableData(String categoryId){
        get("/sugc/queryLablesByCategory"+"?categoryId="+categoryId,null,REQUEST_LABLE);
    }
}
