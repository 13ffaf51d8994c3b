/*
 * Extends Interactor. Its single Callback method delivers three results in one call: a
 * FlowInfoModel, a list of FlowEnBuyModel, and a list of FlowclasslistBean, the type nested inside
 * FlowInfoBean's body and flow dimension beans.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowInfoModel;

import java.util.List;

public interface InitFlowViewInteractor extends Interactor {
    interface Callback {
        void onFlowViewBack(FlowInfoModel result,List<FlowEnBuyModel> resultBuy,List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> resultClassed);
    }
}
