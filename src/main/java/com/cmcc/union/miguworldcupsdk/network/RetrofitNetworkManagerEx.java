/*
 * Builds network managers that attach the SDK's common request headers: client, app and channel
 * identity, location, login state, promotion and session ids. getInstance creates a new instance
 * on every call and records the headers once at creation. Optional headers are added only when
 * their source value is non-empty. getCommonHeaders later refreshes the three login-dependent
 * headers, userId, userToken and mobile, from the current login info. A manager built before a
 * login or logout can therefore still send up-to-date identity headers through it.
 */
package com.cmcc.union.miguworldcupsdk.network;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;

import java.util.Map;

public class RetrofitNetworkManagerEx extends RetrofitNetworkManager {

    public RetrofitNetworkManagerEx(String baseUrl) {
        super(baseUrl);
    }

    public RetrofitNetworkManagerEx(String baseUrl,boolean isHttps) {
        super(baseUrl,isHttps);
    }

    /**
     * 创建实例并添加公共请求头
     */
    public static NetworkManager getInstance(Context context, String baseUrl) {
        // Delegates with isHttps false.
        return getInstance(context,baseUrl,false);
    }

    /**
     * 创建实例并添加公共请求头
     */
    public static NetworkManager getInstance(Context context, String baseUrl,boolean isHttps) {
        // A null context falls back to the application. The context is used only for the version
        // code; login and promotion lookups always use ApplicationContext.application.
        if (context == null) {
            context = ApplicationContext.application;
        }
        RetrofitNetworkManagerEx instance = new RetrofitNetworkManagerEx(baseUrl,isHttps);
        // The platform's http.agent system property is encoded before use as the User-Agent.
        instance.addCommonHeader("User-Agent", FormatUtils.formatEncode(System.getProperty("http.agent")));
        instance.addCommonHeader("clientId", Constants.clientId);
        // Added first with this fixed value, then replaced below when the logged-in user has a
        // non-empty SDKCE id.
        instance.addCommonHeader("SDKCEId", "YOUR_SDKCE_ID");
        instance.addCommonHeader("X-UP-CLIENT-CHANNEL-ID", ChannelUtil.getFullChannel());
        instance.addCommonHeader("APP-VERSION-CODE", String.valueOf(AppUtil.getVersionCode(context)));
        UserInterface userManageApi = new WrapinterfaceHelper().getUserInterface();
        // getloginUserInfo is called again for each check and value rather than stored, so every
        // header reflects the login info current at that call.
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null ) {
            instance.addCommonHeader("userId", userManageApi.getloginUserInfo(ApplicationContext.application).getUid());
        }
        if(!TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode())){
            instance.addCommonHeader("clientProvinceCode", ProvinceSerivce.newInstance().getProvinceCode());
        }
        if(!TextUtils.isEmpty(ProvinceSerivce.newInstance().getCityId())){
            instance.addCommonHeader("clientCityId", ProvinceSerivce.newInstance().getCityId());
        }
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null) {
            // At creation the token comes from the auth user bean, while getCommonHeaders later
            // takes it from the login info's getToken.
            instance.addCommonHeader("userToken", ApplicationContext.getAuthUserBean().userToken);
        }
        //sdkceid
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null && !StringUtils.isEmpty(userManageApi.getloginUserInfo(ApplicationContext.application).getSdkceId())) {
            instance.addCommonHeader("SDKCEId", userManageApi.getloginUserInfo(ApplicationContext.application).getSdkceId());
        }
        //加入userInfo
        if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userInfo)) {
            instance.addCommonHeader("userInfo", FormatUtils.formatEncode(ApplicationContext.getAuthUserBean().userInfo));
        }
        // A non-empty sign is sent in place of the mobile number. Mobile is added here only when
        // there is no sign and the user has a phone number. getCommonHeaders, however, puts mobile
        // whenever a phone number is known, sign or not.
        if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().sign)){
            instance.addCommonHeader("sign",  ApplicationContext.getAuthUserBean().sign);
        }else{
            if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null && !TextUtils.isEmpty(userManageApi.getloginUserInfo(ApplicationContext.application).getPhoneNumber())) {
                instance .addCommonHeader("mobile", userManageApi.getloginUserInfo(ApplicationContext.application).getPhoneNumber());
            }
        }

        if (!TextUtils.isEmpty(PromotionSDK.getInstance().getPromotionId(ApplicationContext.application))) {
            instance.addCommonHeader("promotionID", PromotionSDK.getInstance().getPromotionId(ApplicationContext.application));
        }
        // appVersion is always added, next to the numeric APP-VERSION-CODE.
        instance.addCommonHeader("appVersion", ChannelUtil.getVersionId());
        // csessionId and imei are read once here, so later changes to them do not reach this
        // instance's headers.
        if(!TextUtils.isEmpty(MGRuntimeInfoHelper.getCurrentUserSessionId())){
            instance. addCommonHeader("csessionId", MGRuntimeInfoHelper.getCurrentUserSessionId());
        }
        if(!TextUtils.isEmpty(ApplicationContext.imei)){
            instance. addCommonHeader("imei", ApplicationContext.imei);
        }

        return instance;
    }

    @Override
    public Map<String, String> getCommonHeaders() {
        UserInterface userManageApi = new WrapinterfaceHelper().getUserInterface();
        // Works on the map from the base class; a null map is returned as is, with no login
        // headers applied.
        Map<String, String> headers = super.getCommonHeaders();
        if (headers == null) {
            return null;
        }

        // 用户id
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null && !TextUtils.isEmpty(userManageApi.getloginUserInfo(ApplicationContext.application).getUid())) {
            headers.put("userId", userManageApi.getloginUserInfo(ApplicationContext.application).getUid());
        } else {
            headers.remove("userId");
        }
        // 用户token
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null && !TextUtils.isEmpty(userManageApi.getloginUserInfo(ApplicationContext.application).getToken())) {
            headers.put("userToken", userManageApi.getloginUserInfo(ApplicationContext.application).getToken());
        } else {
            headers.remove("userToken");
        }

        // 手机号
        if (userManageApi != null && userManageApi.getloginUserInfo(ApplicationContext.application)!=null && !TextUtils.isEmpty(userManageApi.getloginUserInfo(ApplicationContext.application).getPhoneNumber())) {
            headers.put("mobile", userManageApi.getloginUserInfo(ApplicationContext.application).getPhoneNumber());
        } else {
            headers.remove("mobile");
        }
        return headers;
    }
}
