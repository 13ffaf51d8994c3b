/*
 * Extends Interactor, and its nested Callback declares no methods at all.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 跳转签到
 */
public interface SignJumpInteractor extends Interactor {

    interface Callback {
    }
}
