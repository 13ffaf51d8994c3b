/*
 * Contract for the teams screen: the presenter loads the team list and the share data separately,
 * and the view gets each one through its own show method.
 */
package com.cmcc.valrerex.worldcup.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.cmcc.valrerex.worldcup.model.bean.TeamShareBean;

public interface TeamsPresenter extends BasePresenter {
    interface View extends BaseView {
        void showTeamList(TeamBean bean);

        void showShareBtn(TeamShareBean bean);
    }

    void getTeamList();

    void getShareInfo();
}
