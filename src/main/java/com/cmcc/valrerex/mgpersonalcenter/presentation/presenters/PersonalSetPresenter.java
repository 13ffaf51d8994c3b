/*
 * Declares the contract between the settings screen and its presenter. The presenter loads saved
 * settings and handles logout, and reports back through the nested View callbacks.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;

/**
 * 个人中心设置presenter
 */
public interface PersonalSetPresenter extends BasePresenter{
    interface View extends BaseView{
       void showCheckVersion(boolean isShowRed);
       void showInitSet(UserSetBean userSetBean, UserSetBeanDao userSetBeanDao);
       void onUserLogOut();
    }
    void updateUserLogOut();
    void initSetState();

}
