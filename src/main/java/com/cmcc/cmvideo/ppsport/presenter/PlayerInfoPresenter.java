package com.cmcc.cmvideo.ppsport.presenter;

import com.cmcc.cmvideo.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.cmvideo.foundation.clean.presentation.ui.BaseView;
import com.cmcc.cmvideo.ppsport.model.bean.PPPlayerInfoBean;

public interface PlayerInfoPresenter extends BasePresenter {

    /**
     * Requests one player's details. The implementation sends failures to getPlayerInfoFail and
     * success to showPlayerInfo.
     */
    void getPlayerInfo(String PlayerId);

    interface View extends BaseView {

        void showPlayerInfo(PPPlayerInfoBean playerInfoBean);

        void getPlayerInfoFail(String error);

    }
}
