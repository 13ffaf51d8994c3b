/*
 * Callback contract for deleting a dynamic: success hands back a string result plus the list
 * position, and failure carries nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:删除动态<p>
 */
public interface GGuestDelUserDynamicsListInteractor extends Interactor {

    interface Callback {
        void onGGuestDelUserDynamicsListSuccess(String delUserDynamicsListBean, int pos);
        void onGGuestDelUserDynamicsListFail();
    }
}
