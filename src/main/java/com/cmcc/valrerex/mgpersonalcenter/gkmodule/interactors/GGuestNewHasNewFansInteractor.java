/*
 * Callback contract for checking whether new fans exist: success passes the unparsed string
 * response, and failure carries nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:是否粉丝有新关注<p>
 */
public interface GGuestNewHasNewFansInteractor extends Interactor {

    interface Callback {
        void onGGuestNewHasNewFansSuccess(String newHasNewFansBean);
        void onGGuestNewHasNewFansFail();

    }
}
