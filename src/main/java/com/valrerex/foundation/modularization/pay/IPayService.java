/*
 * Declares payment lookups and payments for a user. No method returns a value; each answers
 * through the nested Callback, typed per call: Integer for counts, a list of SalsePricingBean for
 * pricing, and Boolean for the two payment calls.
 */
package com.valrerex.foundation.modularization.pay;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.pay.SalsePricingBean;

import java.util.List;

public interface IPayService extends IProvider {
    /**
     * 获取合约信息
     */
    void getContractCounts(String userId, Callback<Integer> callback);

    /**
     * 获取 可用观影券 张数
     */
    void getTicketCount(String userId, Callback<Integer> callback);

    /**
     * 获取 可用消费 券信息接口
     */
    void getSalePricing(String userId, String vipId, String mediaContId, Callback<List<SalsePricingBean>> callback);

    /**
     * 优惠券支付
     */
    void useTicket(SalsePricingBean shareData, String useAbleCodeList, String useableCount, String vipId, Callback<Boolean> callBack);

    /**
     * 套餐支付
     */
    void useMoney(List<SalsePricingBean> list, String useAbleCodeList, String useableCount
            , String vipId, Callback<Boolean> callBack);

    /**
     * onSuccess carries the typed result, while onFail carries only a reason string rather than an
     * exception.
     */
    interface Callback<T> {
        /**
         * 请求成功的回调
         */
        void onSuccess(T data);

        /**
         * 请求失败的回调
         */
        void onFail(String reason);
    }

}
