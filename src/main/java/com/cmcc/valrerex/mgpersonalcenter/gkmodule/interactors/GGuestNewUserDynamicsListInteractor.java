/*
 * Callback contract for loading a page of dynamics: success returns the string response together
 * with the page number it belongs to.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:获取动态列表<p>
 */
public interface GGuestNewUserDynamicsListInteractor extends Interactor {
    interface Callback {
        void onGGuestNewUserDynamicsListSuccess(String newUserDynamicsListBean, int page);
        void onGGuestNewUserDynamicsListFail();

    }
}
