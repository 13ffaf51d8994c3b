/*
 * Contract for an inform settings screen: initInformView asks the presenter to load, and the view
 * receives a UserSetBean together with its UserSetBeanDao.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;

public interface PersonalInformPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * The view receives the DAO together with the bean.
         */
        void showInformView(UserSetBean mUserSetBean,UserSetBeanDao userSetBeanDao);
    }

    void initInformView();
}
