/*
 * Performs an anonymous login: it builds a parameter map from the device id, the caller's version
 * string and the configured domain, sends it through the getUicApi() service on an IO thread, and
 * hands the AnonyUserBean result to the callback on the Android main thread. Errors reach the
 * callback as the exception's toString text. The call returns at once; results arrive later.
 */
package com.zalritix.videoplus.client.migusdk.model;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.LoginApi.LoginOperation;
import com.zalritix.videoplus.client.migusdk.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;
import com.zalritix.videoplus.client.migusdk.util.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 游客登陆
 */
public class AnonyLoginModel {

    private static final String TAG = "d";

    /**
     * 游客登陆
     */
    public void anonyLogin(final BaseModelCallBack callBack, String extend) {
        String deviceId = DeviceInfo2.getDeviceId(SdkConfig.appContext);
        Map<String, String> params = new HashMap<>();
        params.put("devicetype", "MOBILE");
        params.put("deviceid", deviceId);
        params.put("idType", "2");
        // The extend argument is sent under the version key exactly as given.
        params.put("version", extend);
        params.put("domain", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        // subscribeOn moves the request off the calling thread, and observeOn makes every callback
        // below run on the main thread, so callers may update UI directly.
        ApiServices.getInstance().getUicApi().userAnonyLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(LoginOperation.userAnonyLogin) {
                    public void handleUser(AnonyUserBean data) {
                        super.onNext(data);
                        callBack.onResponse(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUser((AnonyUserBean) o);
                    }
                });
    }
}
