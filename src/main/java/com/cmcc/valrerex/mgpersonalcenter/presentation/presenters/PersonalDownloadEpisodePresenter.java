/*
 * Declares an episode download presenter contract with no methods of its own and an empty View.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;

public interface PersonalDownloadEpisodePresenter extends BasePresenter {

    interface View extends BaseView {
    }
}
