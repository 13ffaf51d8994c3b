package com.cmcc.cmvideo.ppsport.presenter;

import com.cmcc.cmvideo.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.cmvideo.foundation.clean.presentation.ui.BaseView;
import com.cmcc.cmvideo.worldcup.model.bean.PlayerListBean;

import java.util.ArrayList;

/**
 * Loads the player list. The implementation fixes the team at construction, so this call takes no
 * id.
 */
public interface PPPlayerPresenter extends BasePresenter {

    void getPlayersInfo();

    interface View extends BaseView {

        void showplayers(ArrayList<PlayerListBean> players);

        void getPlayersInfoFail(String error);

    }
}
