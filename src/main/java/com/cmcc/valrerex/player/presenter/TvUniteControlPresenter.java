/*
 * Presenter contract for unified TV control, with a nested View that it drives. The presenter
 * initialises, checks the control type and handles item clicks given a position and the current
 * control and player states. The View switches layout by control state, refreshes the device list,
 * toggles tip, voice and guide displays and fills the header menu.
 */
package com.cmcc.valrerex.player.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.player.bean.TvNumberControlBean;

import java.util.List;

public interface TvUniteControlPresenter extends BasePresenter {

    void initUniteControl();

    void checkTVControlType();

    /**
     * Both states are passed in by the caller rather than kept by the presenter.
     */
    void clickItemView(int position, int tvControlState, int tvPlayerState);

    interface View extends BaseView {
        void showViewWithType(int tvControlState);

        void showRefrshDeviceList();

        void showViewInitTip(boolean show, String tip);

        void showVoiceText(boolean show, String type);

        void showHeaderMenu(List<TvNumberControlBean> beans);

        /**
         * Receives the position of the clicked item.
         */
        void showClickNullTV(int position);

        void showGuideView();
    }

}
