/*
 * Extends Interactor. Its Callback receives a HaveSignedBean result on success, or a failure call
 * that carries no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.HaveSignedBean;

/**
 * 获取已签到数据
 */
public interface HaveSignedInteractor extends Interactor {

    interface Callback {
        void onHaveSignedDataSuccess(HaveSignedBean result);
        void onHaveSignedDataFail();
    }
}
