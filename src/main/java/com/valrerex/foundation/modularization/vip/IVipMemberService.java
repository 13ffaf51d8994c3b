/*
 * Declares an ARouter provider that requests the VIP type; Callback reports a type code or failure
 * code.
 */
package com.valrerex.foundation.modularization.vip;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVipMemberService extends IProvider {
    void getVipType();

    public interface Callback {
        /**
         * vipType: 10001:不是会员，10002:普通会员, 10003:移动白金会员
         */
        void onGotVipType(int vipType);
        void onFail(int code);
    }
}
