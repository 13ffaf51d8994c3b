/*
 * Keeps the user's province code and city ID in one shared instance, each held in memory and in
 * shared preferences with a "login_" or "noLogin_" prefix. Login sets them directly. Otherwise
 * init asks the server for a location and overwrites them, posting RefreshUI and
 * LocalRecommendEvent on the event bus when the location changes, after a logout, or when the
 * server gives no location. The getters strip the prefix, and the filter methods use the bare
 * values to decide whether a card's fitArea list applies to the user.
 */
package com.cmcc.valrerex.foundation.clientbiz;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.message.LocalRecommendEvent;
import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.GetProvinceModel;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.PermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceSerivce {
    /**
     * Built eagerly when the class is first used. The field initializers below run inside its
     * constructor, so ApplicationContext.application is read at that moment.
     */
    private static ProvinceSerivce instance = new ProvinceSerivce();
    private ProvinceSerivce(){}

    public static ProvinceSerivce newInstance(){
        return instance;
    }

    /**
     * Raw stored form such as "login_11". The prefix tells codes given at login from codes looked
     * up by the server, and the getters never return it.
     */
    private String provinceCode = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("key_province_code");
    private String cityId = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("key_city_id");

    public String getProvinceCode(){

        try {

            if(TextUtils.isEmpty(provinceCode))
                return "";
            // Takes the part after the first underscore, so "login_11" gives "11". A value like
            // "noLogin_" splits to a single element, so p[1] throws and the catch returns an empty
            // string.
            String[] p = provinceCode.split("_");

            return p[1];
        }catch (Exception e){
            return "";
        }
    }

    public String getCityId(){
        try {

            if(TextUtils.isEmpty(cityId))
                return "";

            // Strips the prefix the same way as getProvinceCode; a value with nothing after the
            // underscore ends in the catch and yields an empty string.
            String[] p = cityId.split("_");



            return p[1];
        }catch (Exception e){
            return "";
        }
    }

    /**
     * The "login_" prefix makes codeDefineByLogin true, so later init calls skip the server
     * lookup.
     */
    public void setProvinceCodeByLogin(String provinceCode,String cityId){
        this.provinceCode = "login_"+provinceCode;
        this.cityId = "login_"+cityId;
        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_province_code", ProvinceSerivce.this.provinceCode);
        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_city_id", ProvinceSerivce.this.cityId);
    }
    /**
     * Set by reset and cleared by the lookup callbacks, it forces the refresh events after logout
     * even when the looked-up location is unchanged.
     */
    private boolean  isLoginout = false;
    /**
     * 退出登陆时重置code
     */
    public void reset() {
        // The bare codes are read before reassigning. The "noLogin_" prefix makes
        // codeDefineByLogin false, so the init call below goes on to the lookup.
        this.provinceCode = "noLogin_"+getProvinceCode();
        this.cityId = "noLogin_"+getCityId();
        SharedPreferencesHelper.getInstance(ApplicationContext.application).remove("key_province_code");
        SharedPreferencesHelper.getInstance(ApplicationContext.application).remove("key_city_id");
        isLoginout = true;

        init();
    }

    public void init(){
        // Codes given at login take precedence: no lookup happens while provinceCode starts with
        // "login".
        if(codeDefineByLogin()){
            return ;
        }

        new PermissionUtils();

            setDataByWifi();

    }

    public void setDataByWifi(){
        final GetProvinceModel getProvinceModel = new GetProvinceModel(RetrofitNetworkManager.getInstance(ApplicationContext.application));
        getProvinceModel.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int requestId) {


                // A provinceCode of "0" is handled like a missing body: both values become null
                // and both events are posted.
                if(getProvinceModel.body != null && !"0".equals(getProvinceModel.body.provinceCode)){
                   String oldCode =  provinceCode;
                    String oldCityId = cityId;
                    provinceCode = "noLogin_"+getProvinceModel.body.provinceCode;
                    cityId = "noLogin_"+getProvinceModel.body.cityId;
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_province_code", provinceCode);
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_city_id", cityId);

                    // oldCode holds the prefixed previous value, so a switch from "login_11" to
                    // "noLogin_11" also counts as a change.
                    if(!provinceCode.equals(oldCode) || !cityId.equals(oldCityId) || isLoginout ){
                        isLoginout = false;
                        EventBus.getDefault().post(new RefreshUI());
                        EventBus.getDefault().post(new LocalRecommendEvent());
                    }

                }else {
                    provinceCode = null;
                    cityId = null;
                    EventBus.getDefault().post(new RefreshUI());
                    EventBus.getDefault().post(new LocalRecommendEvent());

                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int requestId, JSONObject recode) {
                // On failure the current values stay as they are, and only a pending logout
                // triggers a RefreshUI post.
                if(isLoginout){
                    isLoginout =false;
                    EventBus.getDefault().post(new RefreshUI());
                }
            }
        });
        getProvinceModel.loadData();
    }
    /*---------------------------------------- 包含 ----------------------------------------*/
    public boolean containsString(JSONArray fitArea, String strCheck){
        // A null value counts as contained, so a check against a null location does not filter
        // anything out.
        if(strCheck == null){
            return true;
        }
        boolean contain = false;
        for(int i=0;i<fitArea.length();i++){
            if(strCheck.equals(fitArea.optString(i))){
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 判读是否需要过滤卡片
     * @param jsonObject
     * @return
     */
    public boolean checkProvenceCode(JSONObject jsonObject){
        JSONArray fitArea  =jsonObject.optJSONArray("fitArea");
        // A fitArea that contains "10000" applies everywhere, and a missing fitArea means no
        // restriction.
        if(fitArea != null && !containsString(fitArea,"10000")){

            boolean isCityContain = false;
            String pcode = ProvinceSerivce.newInstance().getProvinceCode();

            // Rejects only when neither the city ID nor the province code is listed. For example,
            // fitArea ["571","200"] with city "571" keeps the card, while ["200"] with city "571"
            // and province "100" drops it.
            if (!containsString(fitArea, ProvinceSerivce.newInstance().getCityId()) && !containsString(fitArea, pcode)){
                return false;
            } else{
                isCityContain = true;
            }

            if (isCityContain){
                return true;
            }
        }
        return true;
    }

    public boolean containsString(List<String> fitArea, String strCheck){
        if(strCheck == null){
            return true;
        }
        boolean contain = false;
        for(int i=0;i<fitArea.size();i++){
            if(strCheck.equals(fitArea.get(i))){
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 判读是否需要过滤卡片
     * @param fitArea 适用地区
     * @return
     */
    public boolean checkProvenceCode(List<String> fitArea){
        // Applies the same rule as the JSONArray overload to a list of area strings.
        if(fitArea != null && !containsString(fitArea,"10000")){

            boolean isCityContain = false;
            String pcode = ProvinceSerivce.newInstance().getProvinceCode();

            if (!containsString(fitArea, ProvinceSerivce.newInstance().getCityId()) && !containsString(fitArea, pcode)){
                return false;
            } else{
                isCityContain = true;
            }

            if (isCityContain){
                return true;
            }
        }
        return true;
    }

    public boolean codeDefineByLogin(){
        // The prefix check is case-sensitive, so "noLogin_" values do not match.
        if(!TextUtils.isEmpty(provinceCode)&&provinceCode.startsWith("login")){
            return true;
        }else
            return false;
    }
}
