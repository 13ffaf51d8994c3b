/*
 * Declares the contract for loading a player list: getPlayersInfo takes no arguments, so its
 * inputs come from the implementation, and the View receives an ArrayList of PlayerListBean or an
 * error string.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;

import java.util.ArrayList;

public interface PPPlayerPresenter extends BasePresenter {

    void getPlayersInfo();

    interface View extends BaseView {

        void showplayers(ArrayList<PlayerListBean> players);

        void getPlayersInfoFail(String error);

    }
}
