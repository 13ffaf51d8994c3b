/*
 * Declares a presenter contract that loads a personal view and a new-fan count. Its View receives
 * the fan count as a string, a user info model, and a raw Vector of videos with a count.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;

import java.util.Vector;

public interface GGuestPersonalPresenter extends BasePresenter {

    interface View extends BaseView {
        void showGGuestNewFanNum(String num);

        void showGGuestUserInfo(GGuestUserInfoModel userInfoModel);

        void showGGuestVideoInfo(Vector savelist, int count);
    }

    void initGGuestPersonalView();

    void getNewFanNum();
}
