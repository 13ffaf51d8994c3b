/*
 * Extends Interactor. Its Callback signals success with no data, or failure with a message string.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface UserBgImageInteractor extends Interactor {
    interface Callback {
        void onBackgroundImageSuccess();

        void onBackgroundImageFail(String message);
    }
}
