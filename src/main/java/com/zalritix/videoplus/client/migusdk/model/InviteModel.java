/*
 * Queries and sends friend-share invites for the current user. Both requests carry the user's
 * phone number, an empty extend value, the device id and the configured domain; sendInvite also
 * adds the target phone, a timestamp, the app version and the uid. Each runs on an IO thread and
 * hands a FriendShareInviteBean, or the exception's toString text, to the callback on the main
 * thread.
 */
package com.zalritix.videoplus.client.migusdk.model;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.ShareApi.ShareOperation;
import com.zalritix.videoplus.client.migusdk.bean.FriendShareInviteBean;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;
import com.zalritix.videoplus.client.migusdk.util.DeviceInfo2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteModel {

    /**
     * Formats a millisecond epoch time with the given pattern in the default time zone and locale;
     * a new SimpleDateFormat is built per call, so no formatter instance is shared between
     * threads. An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public void getInviteState(final BaseModelCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", SdkConfig.getUserInfo().getPhoneNo());
        params.put("extend", "");
        params.put("emei", DeviceInfo2.getDeviceId(SdkConfig.appContext));
        params.put("domain", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));

        ApiServices.getInstance().getShareApi().getInviteAwardState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(ShareOperation.getInviteAwardState) {
                    // Unlike the other models, this handler does not call super.onNext; the bean
                    // goes straight to the callback.
                    public void handleInvite(FriendShareInviteBean bean) {
                        callBack.onResponse(bean);
                    }

                    // Overridden as empty, so the superclass completion handling does not run for
                    // this request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleInvite((FriendShareInviteBean) o);
                    }
                });
    }

    public void sendInvite(String targetPhone, final BaseModelCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", SdkConfig.getUserInfo().getPhoneNo());
        params.put("extend", "");
        // The target phone number is sent under the employeeId key.
        params.put("employeeId", targetPhone);
        params.put("emei", DeviceInfo2.getDeviceId(SdkConfig.appContext));
        // Registration time as an eight-digit date, a space, then hours, minutes and seconds on a
        // 24-hour clock.
        params.put("registerTime", formatDate(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss"));
        params.put("appVersion", SdkConfig.getVersionName());
        params.put("domain", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        params.put("uid", SdkConfig.getUserInfo().getUid() + "");

        ApiServices.getInstance().getShareApi().sendInviteAward(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(ShareOperation.sendInviteAward) {
                    public void handleInvite(FriendShareInviteBean bean) {
                        callBack.onResponse(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleInvite((FriendShareInviteBean) o);
                    }
                });
    }
}
