/*
 * Extends Interactor. Its Callback receives the new fans value as a String on success, and nothing
 * on failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 获取新增粉丝
 */
public interface GGuestGetNewFansInteractor extends Interactor {
    interface Callback{
        void onGGuestGetNewFansSuccess(String newFans);
        void onGGuestGetNewFansFail();
    }
}
