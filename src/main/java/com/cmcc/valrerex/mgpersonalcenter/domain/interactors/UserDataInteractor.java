/*
 * Declares the interactor for fetching user info, with a callback that reports either a
 * PersonalUserData or a User, each with a lastPage flag, or a failure that carries no details.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.mguser.data.PersonalUserData;

/**
 * 拉取用户信息
 */

public interface UserDataInteractor extends Interactor {

    interface Callback {
        void onUserDataRetrieved(PersonalUserData data, boolean lastPage);

        void onUserRetrieved(User user, boolean lastPage);

        void onUserRetrievedFail();
    }

}
