/*
 * Declares an order-list request by area code; its result or failure reason arrives through
 * Callback.
 */
package com.valrerex.foundation.modularization.order;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOrderService extends IProvider {

    void getOrderList(String areaCode,Callback callback);

    interface Callback<T> {
        void onSuccess(T data);

        void onFail(String reason);
    }

}
