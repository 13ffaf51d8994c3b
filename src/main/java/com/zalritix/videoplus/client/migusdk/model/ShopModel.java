/*
 * Requests the shop information for a set of abilities and turns a non-zero response code into a
 * failure. The request runs on an IO thread and results reach the callback on the main thread.
 */
package com.zalritix.videoplus.client.migusdk.model;

import android.text.TextUtils;

import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.ShareApi.ShareOperation;
import com.zalritix.videoplus.client.migusdk.bean.ShopBean;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopModel {

    public void getShopAbility(String abilityString, final BaseModelCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "ALL");
        // TextUtils.isEmpty is true for both null and "", so either falls back to the STBext
        // server config value.
        params.put("abilityString", TextUtils.isEmpty(abilityString) ? ServerConfig.getInstance().getConfig("STBext") : abilityString);
        ApiServices.getInstance().getShopApi().getShopInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(ShareOperation.getInviteAwardState) {
                    public void handleShop(ShopBean data) {
                        // A response that parses but carries an error code goes to onFailure with
                        // its message: code 0 calls onResponse, while code 1 calls
                        // onFailure(data.getMsg()).
                        if (data.getCode() != 0) {
                            callBack.onFailure(data.getMsg());
                        } else {
                            callBack.onResponse(data);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors go to the same onFailure as coded errors, as
                        // the exception's toString text.
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleShop((ShopBean) o);
                    }
                });
    }
}
