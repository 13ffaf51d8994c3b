package com.zendarel.unionsdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zendarel.uem.statistics.other.ULoginType;
import com.zendarel.unionsdk.openapi.interf.AccountVerifyListener;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;
import com.zendarel.unionsdk.openapi.interf.ThirdEventListener;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import com.zendarel.unionsdk.openapi.interf.TokenProcess;

import org.json.JSONObject;

/**
 * SSO认证功能接口
 *
 */
public interface MiguAuthApi {

    /**
     * 传入appid和SK
     *
     * @param appId         应用ID
     * @param appSecurtyKey 应用对应的SK
     */
    void setAppid(@NonNull String appId, @NonNull String appSecurtyKey);

    /**
     * 设置应用包名
     *
     * @param packageName
     */
    void setPackageName(String packageName);

    /**
     * 设置用户协议
     *
     * @param userProtocol
     */
    void setUserProtocol(String userProtocol);

    /**
     * 设置隐私协议
     *
     * @param privacyPolicy
     */
    void setPrivacyPolicy(String privacyPolicy);

    /**
     * 设置logo
     *
     * @param resid
     */
    void setLogo(int resid);

    /**
     * 是否隐藏nickname
     *
     * @param isHide
     */
    void setIsNickNameHide(boolean isHide);

    /**
     * 是否显示titlebar
     *
     * @param isShowed
     */
    void setTitleBar(boolean isShowed);

    /**
     * 设置语言
     *
     * @param language
     */
    void setPatternLanguage(String language);

    /**
     * 设置区域码
     *
     * @param areaCode
     */
    void setAreaCode(String areaCode);

    /**
     * 设置第三方类型
     *
     * @param thirdType
     */
    void setThirdType(String thirdType);

    /**
     * 设置token过程对象接口
     *
     * @param tokenProcess
     */
    void setTokenProcess(TokenProcess tokenProcess);

    /**
     * 设置微信事件监听
     *
     * @param thirdEventListener
     */
    void setWeChatAuthn(ThirdEventListener thirdEventListener);

    /**
     * 设置日志开关的级别
     *
     * @param level
     */
    void setLogLevel(int level);

    /**
     * 第三方openid登录获取token
     *
     * @param thirdType      第三方类型
     * @param openId         第三方appId
     * @param openToken      第三方访问参数
     * @param extra          扩展参数
     * @param unionId        unionId
     * @param isSync
     * @param tokenListener 结果监听
     */
    void getAccessTokenByThirdLogin(String thirdType, String openId, String openToken, String extra, String unionId, String isSync, TokenListener tokenListener);

    /**
     * This overload takes refreshToken and scope instead of unionId, and moves extra from fourth
     * to sixth position. It has seven Strings, while the other has six, so check argument
     * positions carefully when switching between them.
     */
    void getAccessTokenByThirdLogin(String thirdType, String openId, String openToken, String refreshToken, String scope, String extra, String isSync, TokenListener tokenListener);

    /**
     * 通过授权码获取Token
     *
     * @param appId         应用ID
     * @param appSecurtyKey 应用SK
     * @param code          授权码
     * @param tokenListener 结果监听
     */
    void getToken(@NonNull String appId, @NonNull String appSecurtyKey, @NonNull String code, final TokenListener tokenListener);

    /**
     * 根据quick获取token
     *
     * @param appId         应用ID
     * @param appSecurtyKey 应用SK
     * @param quick         关键字
     * @param extra         扩展参数
     * @param loginType     登录类型
     * @param tokenListener 结果监听
     */
    void getTokenByCondition(@NonNull String appId, @NonNull String appSecurtyKey, String quick, String extra, int loginType, final TokenListener tokenListener);

    /**
     * 注册新用户
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param extra
     * @param pwd
     * @param msgCode
     * @param tokenListener
     */
    void registerUser(@NonNull String appId, @NonNull String appSecurtyKey, String extra, String pwd, String msgCode, String isSync, final TokenListener tokenListener);

    /**
     * 手机注册
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param extra
     * @param pwd
     * @param msgCode
     * @param tokenListener
     */
    void phoneRegisterUser(@NonNull String appId, @NonNull String appSecurtyKey, String extra, String pwd, String msgCode, String isSync, final TokenListener tokenListener);

    /**
     * 重置用户密码
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param extra
     * @param pwd
     * @param msgCode
     * @param tokenListener
     */
    void resetPassword(@NonNull String appId, @NonNull String appSecurtyKey, String extra, String pwd, String msgCode, String isSync, final TokenListener tokenListener);

    /**
     * 手机重置密码
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param extra
     * @param pwd
     * @param msgCode
     * @param tokenListener
     */
    void phoneResetPassword(@NonNull String appId, @NonNull String appSecurtyKey, String extra, String pwd, String msgCode, String isSync, final TokenListener tokenListener);

    /**
     * 获取验证码
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param phoneNumber
     * @param extra
     * @param msgCodeType
     * @param tokenListener
     */
    void getSmsCode(@NonNull String appId, @NonNull String appSecurtyKey, String phoneNumber, String extra, String msgCodeType, final TokenListener tokenListener);

    /**
     * 获取邮箱验证码
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param email
     * @param password
     * @param nickname
     * @param extra
     * @param tokenListener
     */
    void getEmailValidCode(@NonNull String appId, @NonNull String appSecurtyKey, String email, String nickname, String password, String extra, final TokenListener tokenListener);

    /**
     * 激活邮箱
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param email
     * @param activeCode
     * @param password
     * @param nickname
     * @param tokenListener
     */
    void activeEmail(@NonNull String appId, @NonNull String appSecurtyKey, String email, String activeCode, String password, String nickname, final TokenListener tokenListener);

    /**
     * 检查邮箱是否存在
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param email
     * @param isSync
     * @param tokenListener
     */
    void checkEmail(@NonNull String appId, @NonNull String appSecurtyKey, String email, String isSync, final TokenListener tokenListener);

    /**
     * 修改邮箱
     *
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param email
     * @param oldEmail
     * @param password
     * @param activeCode
     * @param isSync
     * @param tokenListener
     */
    void changeEmail(@NonNull String appId, @NonNull String appSecurtyKey, String email, String oldEmail, String password, String activeCode, String isSync, final TokenListener tokenListener);

    /**
     * 开始邮箱激活
     *
     * @param context
     * @param appId         应用ID-sso应用ID
     * @param appSecurtyKey 应用SK
     * @param params
     */
    void startActiveEmail(@NonNull Activity context, @NonNull String appId, @NonNull String appSecurtyKey, String params, final TokenListener tokenListener);

    /**
     * 退出登录
     *
     * @param tokenListener
     */
    void cleanSSO(final TokenListener tokenListener);

    /**
     * 查询用户信息
     *
     * @param appId
     * @param accessToken
     * @param tokenListener
     */
    void queryUserInfo(String appId, String accessToken, String isSync, final TokenListener tokenListener);

    /**
     * 获取sdk版本号
     */
    String getSDKVersion();

    /**
     * 设置账号校验监听
     *
     * @param verifyListener
     */
    void setAccountVerifyListener(AccountVerifyListener verifyListener);

    /**
     * 扫码登录
     *
     * @param appId
     * @param uid
     * @param qrUuid
     * @param qrResultListener
     */
    void startScanQRCode(String appId, String uid, String qrUuid, QrResultListener qrResultListener);

    /**
     * 通知登录结果
     *
     * @param result
     */
    void notifyLoginResult(JSONObject result);

    /**
     * 上报第三方登录行为
     */
    void actionUemThirdLogin(Context context, String requestCode, String actionType, JSONObject requestMessageJson);

    /**
     * 上报登出行为
     */
    void actionUemLogOut(Context context, String actionType, String tokenType, int resultCode);

    /**
     * 上报账号切换行为
     */
    void actionUemChangeAccount(Context context, String thirdLoginType, ULoginType typeinitial, String accountid, int resultCode);

}
