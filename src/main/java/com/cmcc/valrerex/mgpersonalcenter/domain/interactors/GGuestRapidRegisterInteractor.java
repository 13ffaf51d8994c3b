/*
 * Extends Interactor. Its Callback reports success or failure, and neither method passes any data
 * back to the receiver.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 自动注册
 */
public interface GGuestRapidRegisterInteractor extends Interactor {
    interface Callback{
        void onGGuestRapidRegisterSuccess();
        void onGGuestRapidRegisterFail();
    }
}
