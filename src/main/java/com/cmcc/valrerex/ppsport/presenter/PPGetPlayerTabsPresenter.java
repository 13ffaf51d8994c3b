/*
 * Declares the player-tab loading contract: callers trigger getPlayerTabs, and the nested View, a
 * BaseView, declares showPlayerTabs for a loaded PPTabBean and getPlayerTabsFail for an error
 * string.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;

public interface PPGetPlayerTabsPresenter extends BasePresenter {

    void getPlayerTabs();

    interface View extends BaseView {

        void showPlayerTabs(PPTabBean bean);

        void getPlayerTabsFail(String error);

    }
}
