/*
 * Extends Interactor. Its Callback reports success or failure, and neither call carries any data.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface GGuestAutoLoginInteractor extends Interactor {
    interface Callback{
        void onGGuestAutoLoginSuccess();
        void onGGuestAutoLoginFail();
    }
}
