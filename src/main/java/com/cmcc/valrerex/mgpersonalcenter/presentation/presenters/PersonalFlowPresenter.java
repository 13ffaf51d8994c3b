/*
 * Declares a data flow presenter contract. initFlowView leads to showFlowView, which gets the flow
 * info, the recommended buys and the class list. getRechargeUrl leads to onGetRechargeUrl, and
 * onGetFlowData delivers the recommended buys by themselves.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowInfoModel;

import java.util.List;

public interface PersonalFlowPresenter extends BasePresenter {

    interface View extends BaseView {
        void showFlowView(FlowInfoModel flowList, List<FlowEnBuyModel> recomList, List<FlowInfoBean.BodyBean
                .FlowdimensionBean.FlowclasslistBean> flowClassList);

        void onGetRechargeUrl(String url);

        void onGetFlowData(List<FlowEnBuyModel> recomList);
    }

    void initFlowView();

    void getRechargeUrl();
}
