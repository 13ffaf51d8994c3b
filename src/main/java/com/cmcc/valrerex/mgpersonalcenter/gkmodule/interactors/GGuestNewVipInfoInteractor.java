/*
 * Callback contract for the membership info lookup: success delivers the response as a string, and
 * failure reports no cause.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:获取用户会员信息<p>
 */
public interface GGuestNewVipInfoInteractor extends Interactor {

    interface Callback {
        void onGGuestNewVipInfoSuccess(String newVipInfoBean);
        void onGGuestNewVipInfoFail();
    }
}
