/*
 * Declares the promotion interactor type and the `CallBack` through which `PromotionImpl` reports
 * success or a failure message.
 */
package com.cmcc.valrerex.foundation.network.impl;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface PromotionInterator extends Interactor {
    public interface CallBack {
        void onPromotionSendSuccess();
        void onPromotionSendFailed(String error);
    }
}
