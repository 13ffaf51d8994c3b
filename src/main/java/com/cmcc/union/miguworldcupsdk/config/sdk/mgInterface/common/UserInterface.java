/*
 * Declares the user operations a host implementation supplies: starting login, reading the
 * logged-in user and fetching a user by id.
 */
package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common;

import android.content.Context;

import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserInfoCallBack;

/**
 * 用户操作相关接口
 */

public interface UserInterface {
    /**
     * 登录
     */
    void startlogin(Context context);

    /**
     * Same as the one-argument form, but hands the implementation a LoginCallBack to report the
     * login through.
     */
    void startlogin(Context context, LoginCallBack callBack);

    /**
     * 登录后获取用户数据
     *
     * @return UserInfo
     */
    UserInfo getloginUserInfo(Context context);
    /**
     * 获取用户数据
     *
     * @return UserInfo
     */
    UserInfo getUserInfoById(Context context, String id, UserInfoCallBack callback);

}
