/*
 * Callback contract for querying a user's published videos: success passes the raw result string,
 * and failure carries nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:查询用户发布的视频信息<p>
 */
public interface GGuestNewUserVideosInteractor extends Interactor{
    interface Callback {
        void onGGuestNewUserVideosSuccess(String result);
        void onGGuestNewUserVideosFail();

    }
}
