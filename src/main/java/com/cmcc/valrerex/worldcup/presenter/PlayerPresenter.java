/*
 * Contract between the player screen and its presenter: getPlayerInfo starts the load, and the
 * view receives the squad through showPlayerInfo.
 */
package com.cmcc.valrerex.worldcup.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.worldcup.model.bean.PlayerBean;

public interface PlayerPresenter extends BasePresenter {
    interface View extends BaseView {

        void showPlayerInfo(PlayerBean bean);

    }

    void getPlayerInfo();
}
