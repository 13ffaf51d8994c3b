/*
 * Declares the VIP member charge interactor, whose callback reports success, or failure with an
 * int type and a message.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface VipMemberChargeInteractor extends Interactor {

    interface Callback {
        void onMemberChargeSuccess();

        void onMemberChargeFail(int type, String msg);
    }
}
