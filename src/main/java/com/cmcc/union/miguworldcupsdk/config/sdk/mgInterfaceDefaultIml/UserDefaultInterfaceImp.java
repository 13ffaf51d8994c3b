package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml;

import android.content.Context;

import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserInfoCallBack;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;

/**
 * The SDK's own UserInterface, used when the host names no other class in miguWCConfig.properties:
 * the SDK has no accounts of its own, so nobody is signed in and it has no login screen to open;
 * a host subclass opens its own.
 */
public class UserDefaultInterfaceImp implements UserInterface {

    @Override
    public void startlogin(Context context) {
    }

    @Override
    public void startlogin(Context context, LoginCallBack callBack) {
    }

    @Override
    public UserInfo getloginUserInfo(Context context) {
        return new UserInfo();
    }

    @Override
    public UserInfo getUserInfoById(Context context, String id, UserInfoCallBack callback) {
        return null;
    }
}
