/*
 * Extends Interactor. Its Callback receives an int subscribe value on success and nothing on
 * failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface GGuestRelationInteractor extends Interactor {
    interface Callback{
        void onGGuestRelationSuccess(int subscribe);
        void onGGuestRelationFail();
    }
}
