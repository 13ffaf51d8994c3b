/*
 * Extends Interactor. Its Callback, public as every member type of an interface is, receives one
 * GGuestUserInfoModel on success or an argument-free failure call.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;

/**
 * 获取用户基本信息
 */
public interface GGuestUserInfoInteractor extends Interactor {
    public interface Callback{
        void onGGuestUserInfoSuccess(GGuestUserInfoModel userInfo);
        void onGGuestUserInfoFail();
    }
}
