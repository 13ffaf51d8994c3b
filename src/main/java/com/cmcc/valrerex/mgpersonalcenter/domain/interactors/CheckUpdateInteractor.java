/*
 * Extends Interactor with no methods of its own. Its Callback reports a single boolean telling
 * whether an update is needed.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 检测版本Interactor
 */
public interface CheckUpdateInteractor extends Interactor {

    interface Callback {

        void onCheckVersion(boolean isNeedToUpdate);
    }
}
