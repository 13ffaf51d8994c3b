/*
 * Declares the contract for loading one player's details by id: getPlayerInfo starts the request,
 * and the View receives a PPPlayerInfoBean or an error string.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;

public interface PlayerInfoPresenter extends BasePresenter {

    void getPlayerInfo(String PlayerId);

    interface View extends BaseView {

        void showPlayerInfo(PPPlayerInfoBean playerInfoBean);

        void getPlayerInfoFail(String error);

    }
}
