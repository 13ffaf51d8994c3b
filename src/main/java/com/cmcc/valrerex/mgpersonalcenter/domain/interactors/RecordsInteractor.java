/*
 * Extends Interactor. Its Callback receives a single HomeItem on success, or a failure call that
 * takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;

public interface RecordsInteractor extends Interactor {
    interface Callback {
        void onRecordDataSuccess(HomeItem homeItem);
        void onRecordDataFail();
    }
}
