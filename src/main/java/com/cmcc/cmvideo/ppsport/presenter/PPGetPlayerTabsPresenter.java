package com.cmcc.cmvideo.ppsport.presenter;

import com.cmcc.cmvideo.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.cmvideo.foundation.clean.presentation.ui.BaseView;
import com.cmcc.cmvideo.ppsport.model.bean.PPTabBean;

/**
 * Contract for loading player tabs. Results come back through the nested View.
 */
public interface PPGetPlayerTabsPresenter extends BasePresenter {

    void getPlayerTabs();

    interface View extends BaseView {

        void showPlayerTabs(PPTabBean bean);

        void getPlayerTabsFail(String error);

    }
}
