/*
 * Declares the logout interactor, whose callback gives a single no-argument notice when logout is
 * done.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface UserLogOutInteractor extends Interactor {
    interface Callback {
        void onUserLogOutRetrieved();
    }
}
