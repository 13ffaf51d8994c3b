/*
 * Callback contract for fetching follow and fan counts: success passes the response as a string,
 * and failure passes nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:获取关注数和粉丝数<p>
 */
public interface GGuestNewFollowUsersInteractor extends Interactor {

    interface Callback {
        void onGGuestNewFollowUsersSuccess(String newFollowUsersBean);
        void onGGuestNewFollowUsersFail();
    }
}
