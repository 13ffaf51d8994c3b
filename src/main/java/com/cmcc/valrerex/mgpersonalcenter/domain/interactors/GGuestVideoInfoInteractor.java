/*
 * Extends Interactor. Its Callback receives a raw Vector of video info plus an int total on
 * success, and nothing on failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.Vector;

/**
 * 获取用户视频信息
 */
public interface GGuestVideoInfoInteractor extends Interactor {
    interface Callback{
        void onGGuestVideoInfoSuccess(Vector videoInfo, int total);
        void onGGuestVideoInfoFail();
    }
}
