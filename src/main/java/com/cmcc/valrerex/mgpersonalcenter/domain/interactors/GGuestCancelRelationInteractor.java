/*
 * Extends Interactor. Its Callback receives an int subscribe value on success and nothing at all
 * on failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 取消关注
 */
public interface GGuestCancelRelationInteractor extends Interactor {
    interface Callback{
        void onGGuestCancelRelationSuccess(int subscribe);
        void onGGuestCancelRelationFail();

    }
}
