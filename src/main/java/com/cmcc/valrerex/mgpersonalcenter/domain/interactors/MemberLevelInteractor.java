/*
 * Extends Interactor. Its Callback has a success method taking a MemberLevelBean, an int and a
 * praise flag, a bare failure method, and a variant based on User.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.bean.MemberLevelBean;

public interface MemberLevelInteractor extends Interactor {
    interface Callback {
        void onMemberLevelDataSuccess(MemberLevelBean memberLevelBean, int createRoomMemberLevelInfo, boolean mIsPraise);
        void onMemberLevelDataFail();
        /**
         * This variant carries a User and a plain int level in place of the MemberLevelBean, with
         * the same praise flag.
         */
        void onMemberLevelData(User user, int level, boolean mIsPraise);
    }
}
