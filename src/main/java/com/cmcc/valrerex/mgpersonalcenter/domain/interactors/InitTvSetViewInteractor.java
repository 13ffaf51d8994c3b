/*
 * Extends Interactor. Its Callback receives one boolean telling whether the switch should be
 * shown.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface InitTvSetViewInteractor extends Interactor {
    interface Callback {
        void onInitTvSet(boolean showSwitch);
    }
}
