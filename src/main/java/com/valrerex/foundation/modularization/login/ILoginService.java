/*
 * Login service provided through ARouter. The login entry points (login, autoLogin,
 * getMiguTokenBySmsCode, encodeTokenLogin) report through LoginCallback. Token, SMS code, protocol
 * version and SSO clearing each have their own callback type. Two setters register standing
 * callbacks for token refresh and main login, separate from the callbacks passed with each call.
 */
package com.valrerex.foundation.modularization.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.modularization.login.icallback.ICleanTokenCallback;
import com.valrerex.foundation.modularization.login.icallback.IGetMiguSmsCodeCallback;
import com.valrerex.foundation.modularization.login.icallback.IGetMiguTokenCallback;
import com.valrerex.foundation.modularization.login.icallback.IGetMiguTokenObjectCallback;
import com.valrerex.foundation.modularization.login.icallback.IMainLoginCallBack;
import com.valrerex.foundation.modularization.login.icallback.IProtocolVersionListener;
import com.valrerex.foundation.modularization.login.icallback.IRefreshTokenCallback;
import com.valrerex.foundation.modularization.login.icallback.LoginCallback;

public interface ILoginService extends IProvider {
    void login(Context context, LoginCallback callback);

    void refreshToken(Context context, String token, IRefreshTokenCallback callback);

    /**
     * Registers an IRefreshTokenCallback without starting a refresh, unlike refreshToken, which
     * also takes a token.
     */
    void setRefreshTokenCallback(IRefreshTokenCallback callback);

    void logout();

    void autoLogin(Context context, LoginCallback callback);

    void getSmsCode(String phone, String type, IGetMiguSmsCodeCallback getSmsCodeCallback);

    void getMiguTokenBySmsCode(String phone, String verifyCode, LoginCallback callback);

    void getProtocolVersion( IProtocolVersionListener listener );

    void encodeTokenLogin(String phone, String token, LoginCallback loginCallback);

    void getMiguTokenByType( String type, IGetMiguTokenCallback callback );

    /**
     * getMiguToken is overloaded on callback type: this overload takes
     * IGetMiguTokenObjectCallback, and the other takes IGetMiguTokenCallback, both with a Context.
     */
    void getMiguToken(Context context, IGetMiguTokenObjectCallback getMiguTokenObjectCallback);

    void changePassword(Context mContext, String phone, String back_phone);

    void getMiguToken( Context mContext , IGetMiguTokenCallback getMiguTokenCallback);

    void createMiguApi(Context context);

    void showMiguRegardPrivacyPolicy();

    void showMiguRegardUserProtocol();

    void miguCleanSSO( ICleanTokenCallback cleanTokenCallback );

    void checkMiguToken(Context context, String phone, boolean allowSubscribe);

    void setMainLoginCallBack( IMainLoginCallBack mainLoginCallBack );
}
