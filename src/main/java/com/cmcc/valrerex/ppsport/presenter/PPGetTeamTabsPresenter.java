/*
 * Declares the team-tab loading contract: callers trigger getTeamTabs, and the nested View, a
 * BaseView, declares showTeamTabs for a loaded PPTabBean and getTeamTabsFail for an error string.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;

public interface PPGetTeamTabsPresenter extends BasePresenter {

    void getTeamTabs();

    interface View extends BaseView {

        void showTeamTabs(PPTabBean bean);

        void getTeamTabsFail(String error);

    }
}
