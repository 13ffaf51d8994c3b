/*
 * Callback contract for loading user info: unlike the string-based callbacks beside it, success
 * here delivers an already parsed PersonalInfoBean, and failure carries nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;

/**
 * <p>desc:粉丝用户信息<p>
 */
public interface GGuestNewUserInfoInteractor extends Interactor {

    interface Callback {
        void onGGuestNewUserInfoSuccess(PersonalInfoBean userInfoBean);
        void onGGuestNewUserInfoFail();
    }
}
