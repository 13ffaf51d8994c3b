/*
 * Callback contract for the favorite-count lookup: success delivers the string response, and
 * failure reports no detail.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:获取收藏数<p>
 */
public interface GGuestNewUserFavoriteInteractor extends Interactor {

    interface Callback {
        void onGGuestNewUserFavoriteSuccess(String newUserFavoriteBean);
        void onGGuestNewUserFavoriteFail();
    }
}
