/*
 * Wraps three multi-screen requests for the current user and device: fetching the user's jid,
 * listing devices, and reporting device state. Each builds a parameter map that includes the
 * configured domain as area, sends it on an IO thread and calls back on the main thread. Only
 * fetchJid changes shared state: on success it writes the jid and xmpp code into the user info
 * held by SdkConfig, so code that needs them should wait for its onResponse.
 */
package com.zalritix.videoplus.client.migusdk.model;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.MultiScreenApi.MultiScreenOperation;
import com.zalritix.videoplus.client.migusdk.bean.BaseBean;
import com.zalritix.videoplus.client.migusdk.bean.Devices;
import com.zalritix.videoplus.client.migusdk.bean.JidBean;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备、用户相应接口类
 */
public class UserDeviceModel {
    private static final String TAG = "a";

    /**
     * 用户获取jid
     */
    public void fetchJid(final BaseModelCallBack<BaseBean> callback) {
        final UserInfoBean userInfo = SdkConfig.getUserInfo();
        long uid = userInfo.getUid();
        // Anonymous users are sent as userType "2" and all others as "1".
        String userType = userInfo.getIsAnony() ? "2" : "1";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid + "");
        paramsMap.put("userType", userType);
        paramsMap.put("area", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        ApiServices.getInstance().getMultiScreenApi().getJid(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(MultiScreenOperation.getJid) {
                    public void handleJid(JidBean jidBean) {
                        super.onNext(jidBean);
                        // Comparing from the literal side means a null code counts as failure
                        // instead of throwing.
                        if ("0".equals(jidBean.getCode())) {
                            // 保存jid到内存
                            UserInfoBean latestInfo = SdkConfig.getUserInfo();
                            // The user info was reread at response time rather than reusing the
                            // instance captured before the request; both fields are set before
                            // setUserInfo so the stored object already holds them.
                            latestInfo.setJid(jidBean.getJid());
                            latestInfo.setXmppCode(jidBean.getXmppCode());
                            SdkConfig.setUserInfo(latestInfo);
                            // 返回
                            BaseBean baseBean = new BaseBean();
                            // The callback gets a new BaseBean with code 0, not the JidBean, so
                            // callers read the jid from SdkConfig.
                            baseBean.setCode(0);
                            callback.onResponse(baseBean);
                        } else {
                            callback.onFailure(jidBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes getMessage(), which can be null, where the other methods pass
                        // toString().
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleJid((JidBean) o);
                    }
                });
    }

    /**
     * 查看设备列表
     */
    public void getDevices(final BaseModelCallBack<Devices> callback, String type, String devicePhoneId, String isFetchLicense) {
        Map<String, String> paramsMap = new HashMap<>();
        // Appending an empty string turns a null devicePhoneId into the text "null" rather than a
        // null value.
        paramsMap.put("phoneId", devicePhoneId + "");
        paramsMap.put("type", type);
        paramsMap.put("area", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        paramsMap.put("version", "taipan6.5");
        // The isFetchLicense argument is sent under the isReturnLicense key as given.
        paramsMap.put("isReturnLicense", isFetchLicense);
        ApiServices.getInstance().getMultiScreenApi().getTvList(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(MultiScreenOperation.getTvList) {
                    public void handleDevices(Devices devices) {
                        callback.onResponse(devices);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDevices((Devices) o);
                    }
                });
    }

    /**
     * 上报设备json信息到BIMS
     */
    public void reportDeviceInfo(final Map<String, String> device, final BaseModelCallBack<BaseBean> callback) {
        Map<String, String> paramsMap = new HashMap();
        // Only these four entries are copied from the device map; keys it lacks are put here as
        // null values, which HashMap accepts.
        paramsMap.put("states", device.get("states"));
        paramsMap.put("init", device.get("init"));
        paramsMap.put("reportType", device.get("reportType"));
        paramsMap.put("operType", device.get("operType"));
        paramsMap.put("area", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        paramsMap.put("version", "taipan6.5");

        ApiServices.getInstance().getMultiScreenApi().reportDeviceInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(MultiScreenOperation.reportDeviceInfo) {
                    public void handleBean(BaseBean result) {
                        super.onNext(result);
                        // The result is passed on whatever its code, unlike fetchJid, which checks
                        // the code before calling onResponse.
                        callback.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBean((BaseBean) o);
                    }
                });
    }
}
