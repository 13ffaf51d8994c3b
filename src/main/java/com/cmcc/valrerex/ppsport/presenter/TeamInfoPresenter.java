/*
 * Declares the contract for loading one team's details by id: getTeamInfo starts the request, and
 * the View receives a PPTeamInfoBean or an error string.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;

public interface TeamInfoPresenter extends BasePresenter {

    void getTeamInfo(String teamId);

    interface View extends BaseView {

        void showTeamInfo(PPTeamInfoBean teamInfoBean);

        void getTeamInfoFail(String error);

    }
}
