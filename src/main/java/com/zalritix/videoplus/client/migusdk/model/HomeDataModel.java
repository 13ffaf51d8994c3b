/*
 * Fetches three personal-centre lists for the current user: today's items, recommendations and
 * friends' items. Each method builds the same base parameters from the stored user's uid and three
 * server config values, sends one request on an IO thread, and passes the raw String response to a
 * BaseCallBack on the main thread, with failures passed as the exception's toString text. The
 * methods share no state and can be called in any order; each returns before its response arrives.
 */
package com.zalritix.videoplus.client.migusdk.model;

import android.util.Log;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.PersonalApi.PersonalOperation;
import com.zalritix.videoplus.client.migusdk.migu.BaseCallBack;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataModel {
    private static final String TAG = "e";

    /**
     * 获取个人中心自己的信息
     */
    public void getTodayData2(final BaseCallBack callBack) {
        // The start and end logs both print on the calling thread before any response, because
        // subscribe only starts the request and returns.
        Log.i(TAG, "getTodayData() start");
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the numeric uid into its decimal text, so 12345
        // becomes "12345"; if SdkConfig.getUserInfo() returns null this line throws
        // NullPointerException, so user info must be set first.
        params.put("userId", "" + SdkConfig.getUserInfo().getUid());
        params.put("vodTemplateId", ServerConfig.getInstance().getConfig("BIMS_MOBILE_EPG_GROUPID"));
        params.put("tvTemplateId", ServerConfig.getInstance().getConfig("BIMS_LIVE_TEMPLATEID"));
        params.put("abilityString", ServerConfig.getInstance().getConfig("STBext"));

        ApiServices.getInstance().getPersonalApi().getKandanMyself(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(PersonalOperation.getKandanMyself) {
                    // Calls the superclass onNext before handing the string on, so the superclass
                    // sees the value before the callback does.
                    public void handleData(String result) {
                        super.onNext(result);
                        callBack.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is expected to be a String; any other emitted type throws
                        // ClassCastException here.
                        handleData((String) o);
                    }
                });
        Log.i(TAG, "getTodayData() end");
    }

    /**
     * 获取个人中心推荐
     */
    public void getRecommendData2(final BaseCallBack callBack) {
        Log.i(TAG, "getRecommendData() start");
        Map<String, String> params = new HashMap<>();
        // Same base parameters as getTodayData2; this request adds deviceType and limitNum.
        params.put("userId", "" + SdkConfig.getUserInfo().getUid());
        params.put("vodTemplateId", ServerConfig.getInstance().getConfig("BIMS_MOBILE_EPG_GROUPID"));
        params.put("tvTemplateId", ServerConfig.getInstance().getConfig("BIMS_LIVE_TEMPLATEID"));
        params.put("abilityString", ServerConfig.getInstance().getConfig("STBext"));
        params.put("deviceType", "mobile");
        // limitNum is sent as the literal "0" on every call; callers cannot change it.
        params.put("limitNum", "0");

        ApiServices.getInstance().getPersonalApi().getKandanRecommond(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(PersonalOperation.getKandanRecommond) {
                    public void handleData(String result) {
                        super.onNext(result);
                        callBack.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleData((String) o);
                    }
                });
        Log.i(TAG, "getRecommendData() end");
    }

    /**
     * 获取个人中心友人
     */
    public void getFriendData2(final BaseCallBack callBack) {
        Log.i(TAG, "getFriendData() start");
        Map<String, String> params = new HashMap<>();
        // Built identically to getRecommendData2; only the API method and operation tag differ.
        params.put("userId", "" + SdkConfig.getUserInfo().getUid());
        params.put("vodTemplateId", ServerConfig.getInstance().getConfig("BIMS_MOBILE_EPG_GROUPID"));
        params.put("tvTemplateId", ServerConfig.getInstance().getConfig("BIMS_LIVE_TEMPLATEID"));
        params.put("abilityString", ServerConfig.getInstance().getConfig("STBext"));
        params.put("deviceType", "mobile");
        params.put("limitNum", "0");

        ApiServices.getInstance().getPersonalApi().getKandanFreind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(PersonalOperation.getKandanFreind) {
                    public void handleData(String result) {
                        super.onNext(result);
                        // Logs the full response text under a separate tag before it reaches the
                        // callback.
                        Log.i("watchlistfriend", result.toString());
                        callBack.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleData((String) o);
                    }
                });
        Log.i(TAG, "getFriendData() end");
    }

}
