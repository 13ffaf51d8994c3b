/*
 * Declares a ranking-list request by resource ID and area code, answered through the nested
 * Callback.
 */
package com.valrerex.foundation.modularization.rank;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRankListService extends IProvider {
    /*
    * 排行榜
    * */
    void getRankListList(String resourceID, String areaCode, Callback callback);

    interface Callback<T> {
        void onSuccess(T data);

        void onFail(String reason);
    }

}
