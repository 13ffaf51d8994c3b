/*
 * Callback contract for fetching comment counts of dynamics: success delivers the raw string
 * response, and failure carries no detail.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface GGuestDynamicsCommentCountsListInteractor extends Interactor{
    interface Callback {
        void onGGuestDynamicsCommentCountsListSuccess(String data);
        void onGGuestDynamicsCommentCountsListFail();
    }
}
