/*
 * Extends Interactor. Its Callback receives a PersonalSignIfoBean on success, or a failure call
 * that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.model.PersonalSignIfoBean;

public interface SignInfoCommonInteractor extends Interactor {
    interface Callback {
        void onSignIfoData(PersonalSignIfoBean mSignIfoBean);
        void onSignIfoDataFail();
    }
}
