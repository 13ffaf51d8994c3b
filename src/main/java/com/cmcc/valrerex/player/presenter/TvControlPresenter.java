/*
 * Presenter contract for TV control: initTvControl starts it, and the nested View receives the
 * connect, device, playing, stop and start-play screens to show.
 */
package com.cmcc.valrerex.player.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;

public interface TvControlPresenter extends BasePresenter {

    void initTvControl();

    interface View extends BaseView {

        void showSetConnect();

        void showSetDevice();

        void showSetPlaying();

        void showSetStop();

        void showSetStartPlay();
    }

}
