/*
 * Declares the order-history request, which takes an OrderRequest and reports a result or failure
 * reason through Callback.
 */
package com.valrerex.foundation.modularization.person_center;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.order.OrderRequest;

public interface IOrderListService extends IProvider {
    /*
    * 订购记录
    * */
    void getOrderList(OrderRequest orderRequest, Callback callback);

    interface Callback<T> {
        void onSuccess(T data);

        void onFail(String reason);
    }

}
