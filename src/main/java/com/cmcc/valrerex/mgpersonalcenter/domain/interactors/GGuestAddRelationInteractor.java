/*
 * Extends Interactor. Its Callback receives an int subscribe value on success and takes no
 * arguments on failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 关联接口
 */
public interface GGuestAddRelationInteractor extends Interactor {
    interface Callback{
        void onGGuestAddRelationSuccess(int subscribe);
        void onGGuestAddRelationFail();
    }
}
