/*
 * Extends Interactor. Its Callback declares only a success method, which receives a list of
 * FlowEnBuyModel, and has no failure method.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;

import java.util.List;

/**
 * 个人流量报表-具体流量包信息
 */
public interface GetFlowBuyDataInteractor extends Interactor{
    interface Callback {
        void onFlowGetBuyDataSuccess(List<FlowEnBuyModel> list);
    }
}
