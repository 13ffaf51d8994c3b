/*
 * Extends Interactor. Its Callback has a success method with PersonalMemberData and a refresh
 * flag, a bare failure method, and a third method for user data.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.mguser.data.PersonalMemberData;

public interface MemberInfosInteractor extends Interactor {
    interface Callback {
        void onMemberInfosDataSuccess(PersonalMemberData personalMemberData, boolean isRefresh);
        void onMemberInfosDataFail();
        /**
         * Separate from the success path, this method delivers a User and a boolean member flag
         * instead of PersonalMemberData.
         */
        void onMemberInfosData(User user, boolean member);
    }
}
