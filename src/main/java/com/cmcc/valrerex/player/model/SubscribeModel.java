/*
 * Static helpers that add, query and delete a subscription for a source id, each reporting to the
 * caller's NetworkManager.Callback. Every helper first reads the active account's uid. When it is
 * empty, add and delete open the login screen and return without calling back, while the two
 * queries call onFailure with code 0. Otherwise each helper takes RetrofitNetworkManager's
 * instance and adds userId and clientType common headers when the auth user has an id. It then
 * sends its request under tag 201. Any exception is only printed, so the callback may then never
 * hear back.
 */
package com.cmcc.valrerex.player.model;

import android.app.Application;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscribeModel {
    public static void addSubscribe(final VideoBean videoBean, String vodType, NetworkManager.Callback callback) {
        try {
            final Application application = ApplicationContext.application;
            String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
            /**
             * userId为空时跳转到登录页面进行登录
             */
            if (TextUtils.isEmpty(uid)) {
                LoginUtil loginUtil = new LoginUtil(application);
                loginUtil.startSDKLogin(application);//跳转登录页面
                return;
            }
            final Map<String, String> queryParams = new HashMap<>();
            queryParams.put("sourceId", videoBean.getId());
            queryParams.put("title", videoBean.getContName());
            queryParams.put("subTitle", videoBean.getShareSubTitle());
            // Start and end times are sent as decimal text, since the JSON object is built from a
            // map of strings.
            queryParams.put("startTime", String.valueOf(videoBean.getsTime()));
            queryParams.put("endTime", String.valueOf(videoBean.geteTime()));

            queryParams.put("pics", videoBean.getImgUrl());//共用base的imgUrl字段

            String type = vodType;
            // Switching on a null String throws NullPointerException, which lands in the catch
            // below. Example: "LIVE" gives type "1", "WORLD_CUP" gives "2", and any other value,
            // such as "VOD", gives "3".
            switch (type) {
                case "LIVE":
                    queryParams.put("type", "1");//直播
                    break;
                case "WORLD_CUP":
                    queryParams.put("type", "2");//世界杯
                    break;
                default:
                    queryParams.put("type", "3");//点播
                    break;
            }
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
            AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
            // Headers are only added when the auth user id is non-empty. Otherwise the request
            // goes out with whatever common headers the manager already carries.
            if (!TextUtils.isEmpty(authUserBean.userId)) {
                networkManager.addCommonHeader("userId", authUserBean.userId);
                networkManager.addCommonHeader("clientType", "MIGUC");
            }
            JSONObject jsonObject = new JSONObject(queryParams);
            String json = jsonObject.toString();
            String url = "private/uic_new/add-subscribe";
            // The reply reaches callback under tag 201, the same tag every helper here uses.
            networkManager.postBodySyn(url, json, 201, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void querySubscribeStatus(String mSourceId, NetworkManager.Callback callback) {
        try {
            final Application application = ApplicationContext.application;
            String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
            /**
             * userId为空时直接回调失败
             */
            if (TextUtils.isEmpty(uid)) {
                // Code 0 with a null manager and session marks a local failure, not a server
                // reply.
                callback.onFailure(null,null,0,"尚未登录");
                return;
            }
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("sourceId", mSourceId);
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
            AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
            if (!TextUtils.isEmpty(authUserBean.userId)) {
                networkManager.addCommonHeader("userId", authUserBean.userId);
                networkManager.addCommonHeader("clientType", "MIGUC");
            }
            // The source id goes both into the path and into the query parameters.
            String url = "private/uic_new/subscribe-status/" + mSourceId;
            networkManager.get(url, queryParams, 201, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the same request as querySubscribeStatus under the same tag; only the method name
     * differs.
     */
    public static void querySubscribeStatusList(String mSourceId, NetworkManager.Callback callback) {
        try {
            final Application application = ApplicationContext.application;
            String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
            /**
             * userId为空时直接回调失败
             */
            if (TextUtils.isEmpty(uid)) {
                callback.onFailure(null,null,0,"尚未登录");
                return;
            }
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("sourceId", mSourceId);
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
            AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
            if (!TextUtils.isEmpty(authUserBean.userId)) {
                networkManager.addCommonHeader("userId", authUserBean.userId);
                networkManager.addCommonHeader("clientType", "MIGUC");
            }
            String url =  "private/uic_new/subscribe-status/" + mSourceId;
            networkManager.get(url, queryParams, 201, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public static void deletesubscribe(String sourceId, NetworkManager.Callback callback) {
        try {
            final Application application = ApplicationContext.application;
            String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
            /**
             * userId为空时跳转到登录页面进行登录
             */
            if (TextUtils.isEmpty(uid)) {
                LoginUtil loginUtil = new LoginUtil(application);
                loginUtil.startSDKLogin(application);//跳转登录页面
                return;
            }
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("sourceId", sourceId);
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
            AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
            if (!TextUtils.isEmpty(authUserBean.userId)) {
                networkManager.addCommonHeader("userId", authUserBean.userId);
                networkManager.addCommonHeader("clientType", "MIGUC");
            }
            // Deletion is a DELETE on del-subscribe with the source id both in the path and in the
            // query map.
            String url = "private/uic_new/del-subscribe/" + sourceId;
            networkManager.del(url, queryParams, 201, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
