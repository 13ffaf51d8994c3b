/*
 * Declares an ARouter provider for opening data-flow packages: fetching the opening address, a
 * pcId for a phone number, order info, provincial flow info and app orders. Each call reports back
 * through Callback, which passes a Mapper on success and nothing on failure.
 */
package com.valrerex.foundation.modularization.content;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.dto.Mapper;

/**
 * 开通流量包
 */
public interface IFlowPkgService extends IProvider {

    interface Callback<T extends Mapper> {
        void onSuccess(T t);

        void onFailed();
    }

    /**
     * 获取流量包开通地址
     * @param callback
     */
    void getPcIdUri(Callback callback);

    void getPcId(String phone,Callback callback);

    void getOrderInfo(String url, Callback callback);

    void queryProvincialFlowInfo( String phone, String params,Callback callback);

    void getAppOrder(String orderId, Callback callback);

}
