/*
 * Declares the portrait interactor, whose callback reports success with no data, or failure with a
 * String result.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface UserPortraitInteractor extends Interactor {
    interface Callback {
        void onUserPortraitSuccess();

        void onUserPortraitFail(String result);
    }
}
