/*
 * Extends Interactor. Its Callback hands over a UserSetBean together with a UserSetBeanDao, so the
 * receiver gets both the settings state and its DAO.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;

public interface InitSetInteractor extends Interactor {
    interface Callback {
        void onGetSetState(UserSetBean setBean,UserSetBeanDao daoUserSet);
    }
}
