/*
 * Extends Interactor. Its Callback declares one success method that receives the URL as a String.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 个人流量报表-跳转流量充值
 */
public interface GetRechargeUrlInteractor extends Interactor{
    interface Callback {
        void onFlowGetRechargeUrlSuccess(String url);
    }
}
