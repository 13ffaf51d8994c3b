/*
 * Contract for turning fetched profile data and membership values into display models for the
 * personal center. Implementations may also write those values back into the active account they
 * are given.
 */
package com.cmcc.valrerex.mguser.repository;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.bean.UserInfoBean;
import com.cmcc.valrerex.mguser.data.PersonalMemberData;
import com.cmcc.valrerex.mguser.data.PersonalUserData;

public interface PersonalUserDataRepository {

    /**
     * 获取用户信息
     */
    PersonalUserData getPersonalUserData(UserInfoBean mUserInfo, User mActiveAccount);

    /**
     * 获取个人中心，会员信息
     */
    PersonalMemberData getPersonalMemberData(int code, String userValidity, User mUser);

    /**
     * 会员等级
     */
    PersonalMemberData getPersonalMemberLevelData(String userType, User mUser);

}
