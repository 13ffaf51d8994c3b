/*
 * Declares a presenter contract whose only action is initTvSet, with an empty View.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;

public interface MainActivityPresenter extends BasePresenter {

    void initTvSet();

    interface View extends BaseView {
    }
}
