/*
 * Extends Interactor. Its Callback has a single method that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface InitTvSetInteractor extends Interactor {

    interface Callback {
        void onInitTvSetCallback();
    }
}
