/*
 * Signs a user in through the MiguAuthApi SDK object and turns the SDK token into an app session.
 * startSDKLogin handles the phone-state permission and then calls startLogin, which configures the
 * SDK. The SDK hands its token to checkToken, which posts a signed request through the one shared
 * TokenModel. On a good answer, doSomeThingAfterGetToken stores ids, tokens and sign in
 * preferences and in the global AuthUserBean. finishLogin then loads the profile and member type
 * into a User, and loginSuccess signs that user in, posts EventBus events and reports to the
 * callback and the SDK. Failures go through notifyError, refreshToken reuses the same model to
 * renew a token, and two EventBus handlers continue the WEIXIN move and phone-binding flows.
 */
package com.cmcc.valrerex.foundation.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.bean.ThirdPartUser;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.bean.UserInfoTokenBean;
import com.cmcc.valrerex.foundation.login.event.BindPhoneEvent;
import com.cmcc.valrerex.foundation.login.event.LoginCallBackEvent;
import com.cmcc.valrerex.foundation.login.model.TokenModel;
import com.cmcc.valrerex.foundation.login.model.UserDataObject;
import com.cmcc.valrerex.foundation.login.model.WechatMoveModel;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.LocalRecommendEvent;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.message.LoginCallBackMain;
import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.UserInfoBean;
import com.cmcc.valrerex.foundation.network.impl.DeliverGiftImpl;
import com.cmcc.valrerex.foundation.network.model.MemberDataObject;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.CommonThreadUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.RSA;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.valrerex.analitics.control.helper.MGUserAnaliticsHelper;
import com.google.gson.Gson;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.mgfoundation.R;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import com.zendarel.unionsdk.openapi.interf.TokenProcess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <action>SDK登录业务类</action>
 */

public class LoginUtil {

    /**
     * Copied from Constants once per instance. appid and appkey go to every setAppid and getToken
     * call, and sourceId becomes a common request header in initTokenModel.
     */
    private String appid = Constants.appid;
    private String sourceId = Constants.sourceId;
    private String appkey = Constants.appkey;
    /**
     * One model serves checkToken, refreshToken and thirdCheckToken. Each call sets its own
     * listener, body and queryParams on this same object right before it starts loading.
     */
    private TokenModel mTokenModel;
    private Context mContext;
    /**
     * Result object handed to authnHelper.notifyLoginResult. Success keys (result, loginAccount,
     * userid, usertoken, token) and error keys (result, errorCode, errorString) are put into this
     * same instance. Keys from earlier calls stay unless they are overwritten.
     */
    private JSONObject jsonObject;
    /**
     * Null until startLogin, cancelAccount, getAccessToken or getAuthnHelper creates it, each with
     * the same settings. startLogin and the refresh failure paths always build a new one over the
     * old one.
     */
    private MiguAuthApi authnHelper;
    /**
     * Optional. Every use checks it for null, so results are simply not delivered when it is
     * unset.
     */
    private LoginCallBackMain loginCallBack;
    /**
     * Filled only by onEvent(LoginCallBackEvent). moveWechat and thirdCheckToken read its fields
     * directly, so that event has to arrive before either of them runs.
     */
    private ThirdPartUser userThird;
    private PermissionUtils permissionUtils;
    /**
     * resultCode that cleanSSO must report in cancelAccount before the local logout runs. Any
     * other code, or a null result, leaves the session as it is.
     */
    private static final int CANCEL_ACCOUNT_SUCCESS = 102000;
    private static final String packageName = "com.cmcc.valrerex";
    /**
     * resultCode values from the move request, only logged in moveWechat. MOVE_WECHAT_SUCCESS is
     * also the resultCode the member-type response must carry in finishLogin.
     */
    private static final String NO_NEED_MOVE_WECHAT = "OLD_OPENID_NOT_EXIST";
    private static final String MOVE_WECHAT_SUCCESS = "SUCCESS";
    /**
     * Values of the isMoved field checked after a WEIXIN login. Any value other than these two
     * only logs an error.
     */
    private static final String IS_NOT_MOVED = "0";
    private static final String IS_MOVED = "1";
    /**
     * Read only in loginSuccess, which calls onRefreshComplete(false) on it. refreshToken takes
     * its own callback parameter, which hides this field inside that method.
     */
    private RefreshTokenCallback refreshTokenCallback;

    /**
     * Uses isLogin false, so the token model sends no userId or userToken headers.
     */
    public LoginUtil(Context mContext) {
        this(mContext, false);
    }

    public void setRefreshTokenCallback(RefreshTokenCallback refreshTokenCallback) {
        this.refreshTokenCallback = refreshTokenCallback;
    }

    /**
     * Keeps the application context instead of the passed context, so an Activity passed in is not
     * retained by this object. An exception during setup is printed and swallowed. permissionUtils
     * is created outside the try, so it exists even then.
     */
    public LoginUtil(Context context, boolean isLogin) {
        try {
            this.mContext = context.getApplicationContext();
            jsonObject = new JSONObject();
            initTokenModel(isLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionUtils = new PermissionUtils();
    }

    /**
     * Every request from this model carries sourceId and appType 3. With isLogin true, the active
     * account's userId and userToken are added only when they are non-empty. That is how
     * refreshToken, whose body has no token, identifies the user.
     */
    private void initTokenModel(boolean isLogin) {
        RetrofitNetworkManager mNetworkManager = new RetrofitNetworkManager(TokenModel.USER_URL);
        mNetworkManager.addCommonHeader("sourceId", sourceId);
        mNetworkManager.addCommonHeader("appType", "3");
        if (isLogin) {
            User user = UserService.getInstance(mContext).getActiveAccountInfo();
            if (!TextUtils.isEmpty(user.getUid())) {
                mNetworkManager.addCommonHeader("userId", user.getUid());
            }
            if (!TextUtils.isEmpty(user.getUsertoken())) {
                mNetworkManager.addCommonHeader("userToken", user.getUsertoken());
            }
        }
        mTokenModel = new TokenModel(mNetworkManager);
    }


    public void startSDKLogin(Context context) {
        // On Android M and later without READ_PHONE_STATE, an Activity context decides: if the
        // rationale should be shown, KEY_PERMISSION_SHOW is set true. Trace: on a first try the
        // rationale is false and the flag is false, so permission is requested with request code 1
        // and the method returns without logging in. After a plain denial the rationale is true,
        // the flag becomes true, and login starts without the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionUtils.selfPermissionGranted(mContext, "android.permission.READ_PHONE_STATE")) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (permissionUtils.shouldShowRequestPermissionRationale(activity, PermissionUtils.PHONE)) {
                    SharedPreferencesHelper.getInstance(context).setValue(BaseSharedPreferenceHolder.PermissionUtils.KEY_PERMISSION_SHOW, true);
                }
                if (SharedPreferencesHelper.getInstance(context).getBoolValue(BaseSharedPreferenceHolder.PermissionUtils.KEY_PERMISSION_SHOW)) {
                    startLogin();
                } else {
                    ActivityCompat.requestPermissions(activity, PermissionUtils.PHONE, 1);
                }
                // Returns so startLogin is not run twice when the flag branch already called it,
                // and not at all while the permission dialog is pending.
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionUtils.hasSelfPermissions(mContext, PermissionUtils.PHONE)) {
            SharedPreferencesHelper.getInstance(context).setValue(BaseSharedPreferenceHolder.PermissionUtils.KEY_PERMISSION_SHOW, false);
        }
        // Reached on pre-M devices, when the permission is granted, or when the context is not an
        // Activity and so cannot ask.
        startLogin();
    }


    /**
     * Builds a fresh SDK object each time, replacing any earlier one, and registers a
     * TokenProcess. getTokenByCondition then starts the SDK flow, and the token comes back through
     * parseToken.
     */
    private void startLogin() {
        authnHelper = MiguAuthFactory.createMiguApi(mContext);
        authnHelper.setAppid(appid, appkey);
        authnHelper.setPackageName(packageName);
        authnHelper.setLogo(R.mipmap.mglogin_logo);
        authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
        authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
        authnHelper.setAreaCode("852");
        authnHelper.setPatternLanguage("zh-hant");
        authnHelper.setThirdType("FACEBOOK,TWITTER");
        authnHelper.setTokenProcess(new TokenProcess() {
            @Override
            public JSONObject parseToken(String token) {
                // A non-null token goes to the server check with isThirdLogin false. A null token
                // is reported as error 103113. null is returned in both cases, and the outcome
                // reaches the SDK later through notifyLoginResult, called from loginSuccess or
                // notifyError.
                if (token != null) {
                    checkToken(token, false);
                } else {
                    notifyError("103113", ApplicationContext.application.getString(R.string.foundation_token_error));
                }
                return null;
            }

            @Override
            public void afterLogin(JSONObject jsonObject) {
                LogUtil.e("afterLogin" + jsonObject.toString());

            }

            @Override
            public void loginCancel(boolean b) {
                LogUtil.e("loginCancel");
            }
        });
        authnHelper.getTokenByCondition(appid, appkey, null, null, 2, null);
    }

    public void startChangePassword(){
    }

    /**
     * Reuses the shared SDK object or builds one with the same settings, then asks it to clear
     * SSO. Only on result 102000 does it log out locally with reason 255 and the unregister
     * message, then open the main activity.
     */
    public void cancelAccount() {
        if (authnHelper==null){
            authnHelper = MiguAuthFactory.createMiguApi(mContext);
            authnHelper.setAppid(appid, appkey);
            authnHelper.setPackageName(packageName);
            authnHelper.setLogo(R.mipmap.mglogin_logo);
            authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
            authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
            authnHelper.setAreaCode("852");
            authnHelper.setPatternLanguage("zh-hant");
            authnHelper.setThirdType("FACEBOOK,TWITTER");
        }
        authnHelper.cleanSSO(new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.optInt("resultCode") == CANCEL_ACCOUNT_SUCCESS){
                    UserService.getInstance(ApplicationContext.application).logout(255,ApplicationContext.application.getString(R.string.foundation_unregister_account));
                    RouterRule.getInstance().oepnMainActivity(null);
                }
            }
        });
    }

    public void getAccessToken(TokenListener tokenListener) {
        // The account name saved at login is preferred. When it is empty, the open id stored by
        // onEvent(LoginCallBackEvent) is used instead.
        String uid = SharedPreferencesHelper.getInstance(mContext).getValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_NAME);
        if (TextUtils.isEmpty(uid)){
            uid = SharedPreferencesHelper.getInstance(mContext).getValue(BaseSharedPreferenceHolder.LoginKey.KEY_UID_OPENID);
        }
        if (authnHelper==null){
            authnHelper = MiguAuthFactory.createMiguApi(mContext);
            authnHelper.setAppid(appid, appkey);
            authnHelper.setPackageName(packageName);
            authnHelper.setLogo(R.mipmap.mglogin_logo);
            authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
            authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
            authnHelper.setAreaCode("852");
            authnHelper.setPatternLanguage("zh-hant");
            authnHelper.setThirdType("FACEBOOK,TWITTER");
        }
        if (authnHelper!=null){
            // An exception from getToken is turned into onGetTokenComplete(null), so the caller's
            // listener is still answered.
            try {
                authnHelper.getToken(appid,appkey,uid,tokenListener);
            }catch (Exception e){
                tokenListener.onGetTokenComplete(null);
            }
        }else {
            tokenListener.onGetTokenComplete(null);
        }

    }

    /**
     * Sends deviceId, the SDK token and a timestamp in seconds, signed, to the token model. The
     * answer goes to doSomeThingAfterGetToken on success and to notifyError otherwise.
     * isThirdLogin is passed through to the stored User.
     */
    public void checkToken(final String token, boolean isThirdLogin) {
        try {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("deviceId", Constants.clientId);
            parmas.put("miguToken", token);
            // Integer division turns milliseconds into whole seconds, for example 1234567 ms
            // becomes 1234.
            parmas.put("timestamp", System.currentTimeMillis() / 1000);

            Gson gson = new Gson();
            String encryParams = gson.toJson(parmas);


            String sign = null;
            byte[] body = null;
            try {
                // The sign is RSA.encrypt over the MD5 of the JSON text. The body serializes the
                // same unchanged map again, so it matches the text that was digested. If this step
                // throws, the error is printed and sign and body stay null.
                sign = RSA.encrypt(Objects.requireNonNull(MD5Util.getStringMD5(encryParams)));
                body = gson.toJson(parmas).getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTokenModel.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                    // A non-null bean means the server accepted the token, and its userInfo and
                    // sign are passed on as JSON text. Without a bean, the SDK session is cleared
                    // first. The error then carries the server resultCode, or 103211 when that
                    // code is empty.
                    if (mTokenModel.userInfoTokenBean != null) {
                        doSomeThingAfterGetToken(mTokenModel.userInfoTokenBean, token, new Gson().toJson(mTokenModel.userInfoTokenBean.getUserInfo()), mTokenModel.userInfoTokenBean.getSign(), isThirdLogin);
                    } else {
                        if (authnHelper != null) {
                            authnHelper.cleanSSO(new TokenListener() {
                                @Override
                                public void onGetTokenComplete(JSONObject jsonObject) {
                                    LogUtil.i("login", "token validate error ----> onGetTokenComplete");
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(mTokenModel.resultCode)) {
                            notifyError(mTokenModel.resultCode, ApplicationContext.application.getString(R.string.foundation_varify_fail));
                        } else {
                            notifyError("103211", ApplicationContext.application.getString(R.string.foundation_varify_fail));
                        }

                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                    // Transport failure, as opposed to a rejected token, is always reported as
                    // 103211 with the network-timeout text.
                    notifyError("103211", ApplicationContext.application.getString(R.string.foundation_network_timeout_login_fail));
                }
            });
            Map<String, String> queryParam = new HashMap<>();
            // The sign travels as a query parameter next to signType RSA, and the JSON goes as the
            // raw body. Both have to be set on the model before loadData reads them.
            queryParam.put("sign", sign);
            queryParam.put("signType", "RSA");
            mTokenModel.body = body;
            mTokenModel.queryParams = queryParam;
            mTokenModel.loadData();
            // Runs right after the request starts, without waiting for its answer.
            checkTokenSub(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkTokenSub(String token){
        // For tokens starting with this fixed prefix, the SDK session is cleared. It relies on
        // authnHelper already having been created.
        if (token != null && token.startsWith("848401000132020052232323")) {
            authnHelper.cleanSSO(new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                }
            });
        }
    }

    /**
     * Same signing scheme as checkToken, but the body has only deviceId and timestamp. The user is
     * identified by the userId and userToken headers, which exist only when this LoginUtil was
     * built with isLogin true. Success ends in onRefreshComplete(true) and failure in
     * onRefreshFail(true).
     */
    public void refreshToken(final RefreshTokenCallback refreshTokenCallback) {
        try {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("deviceId", Constants.clientId);
            parmas.put("timestamp", System.currentTimeMillis() / 1000);

            Gson gson = new Gson();
            String encryParams = gson.toJson(parmas);
            String sign = null;
            byte[] body = null;
            try {
                sign = RSA.encrypt(MD5Util.getStringMD5(encryParams));
                body = gson.toJson(parmas).getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTokenModel.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                    // Both the bean and its userInfo are needed. Anything less counts as a failed
                    // refresh, which logs the user out through refreshFailed.
                    if (mTokenModel.userInfoTokenBean != null&&mTokenModel.userInfoTokenBean.userInfo!=null) {
                        UserService userService = UserService.getInstance(ApplicationContext.application);
                        if (userService.hasActiveAccount()) {
                            User user = userService.getActiveAccountInfo();
                            // The token is always replaced, but passId and loginId are filled only
                            // when the stored account lacks them, so existing values win.
                            user.setUsertoken(mTokenModel.userInfoTokenBean.getUserInfo().getUserToken());
                            if(TextUtils.isEmpty(user.getPassId())) {
                                user.setPassId(mTokenModel.userInfoTokenBean.userInfo.getPassId());
                            }
                            if(TextUtils.isEmpty(user.getLoginId())) {
                                user.setLoginId(mTokenModel.userInfoTokenBean.loginId);
                            }
                            userService.updateActiveAccountInfo(user);
                        }

                        try{
                            // Writes the same preference keys as doSomeThingAfterGetToken, except
                            // the mobile, and rebuilds the global AuthUserBean. An exception in
                            // this block is logged as "new user" and the refresh still counts as
                            // complete.
                            SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(mContext);
                            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_ID, mTokenModel.userInfoTokenBean.userInfo.userId);
                            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_TOKEN, mTokenModel.userInfoTokenBean.userInfo.userToken);
                            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_USERINFO, new Gson().toJson(mTokenModel.userInfoTokenBean.getUserInfo()));
                            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_SIGN, mTokenModel.userInfoTokenBean.getSign());
                            // A missing extInfo leaves the stored user number unchanged and the
                            // auth bean's userNum unset; the other values are still updated.
                            if (mTokenModel.userInfoTokenBean.extInfo != null) {
                                preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_NUM, mTokenModel.userInfoTokenBean.extInfo.userNum);
                            }

                            AuthUserBean authUserBean = new AuthUserBean();
                            authUserBean.userId = mTokenModel.userInfoTokenBean.userInfo.userId;
                            authUserBean.userToken = mTokenModel.userInfoTokenBean.userInfo.userToken;
                            authUserBean.userInfo = new Gson().toJson(mTokenModel.userInfoTokenBean.getUserInfo());
                            authUserBean.sign = mTokenModel.userInfoTokenBean.getSign();
                            authUserBean.mobile = mTokenModel.userInfoTokenBean.userInfo.getMobile();
                            if (mTokenModel.userInfoTokenBean.extInfo != null) {
                                authUserBean.userNum = mTokenModel.userInfoTokenBean.extInfo.userNum;
                            }
                            ApplicationContext.setAuthUserBean(authUserBean);
                            Amber.getInstance().setAlreadyLoginAmberData("0","TOKEN", ApplicationContext.application);
                        }catch (Exception e){
                            LogUtil.e("new user");
                        }

                        // Uses the parameter, not the field, so only the caller of this refresh is
                        // told.
                        if(refreshTokenCallback!=null){
                            refreshTokenCallback.onRefreshComplete(true);
                        }
                    } else {
                        refreshFailed();
                    }
                }

                // Logs out with reason 255 and no message, records the failure in analytics, shows
                // a toast, and replaces the SDK object with a freshly configured one. The caller's
                // onRefreshFail(true) is called only after cleanSSO answers.
                private void refreshFailed() {
                    UserService.getInstance(mContext).logout(255,"");
                    Amber.getInstance().setAlreadyLoginFailAmberData("1","ERR999999",
                            ApplicationContext.application.getString(R.string.foundation_login_timeout_retry),ApplicationContext.application);
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_login_timeout_retry));
                    authnHelper = MiguAuthFactory.createMiguApi(mContext);
                    authnHelper.setAppid(appid, appkey);
                    authnHelper.setPackageName(packageName);
                    authnHelper.setLogo(R.mipmap.mglogin_logo);
                    authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
                    authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
                    authnHelper.setAreaCode("852");
                    authnHelper.setPatternLanguage("zh-hant");
                    authnHelper.setThirdType("FACEBOOK,TWITTER");
                    authnHelper.cleanSSO(new TokenListener() {
                        @Override
                        public void onGetTokenComplete(JSONObject jsonObject) {
                            if(refreshTokenCallback!=null){
                                refreshTokenCallback.onRefreshFail(true);
                            }
                        }
                    });
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                    // notifyError still reports to the old SDK object, because the new one is
                    // created only afterwards. Unlike refreshFailed, this path does not log the
                    // user out.
                    notifyError("103211", ApplicationContext.application.getString(R.string.foundation_network_timeout_login_fail));
                    authnHelper = MiguAuthFactory.createMiguApi(mContext);
                    authnHelper.setAppid(appid, appkey);
                    authnHelper.setPackageName(packageName);
                    authnHelper.setLogo(R.mipmap.mglogin_logo);
                    authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
                    authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
                    authnHelper.setAreaCode("852");
                    authnHelper.setPatternLanguage("zh-hant");
                    authnHelper.setThirdType("FACEBOOK,TWITTER");
                    authnHelper.cleanSSO(new TokenListener() {
                        @Override
                        public void onGetTokenComplete(JSONObject jsonObject) {
                            if(refreshTokenCallback!=null){
                                refreshTokenCallback.onRefreshFail(true);
                            }
                        }
                    });
                }
            });
            Map<String, String> queryParam = new HashMap<>();
            queryParam.put("sign", sign);
            queryParam.put("signType", "RSA");
            mTokenModel.body = body;
            mTokenModel.queryParams = queryParam;
            mTokenModel.refreshTokenData();
        } catch (Exception e) {
            e.printStackTrace();
            notifyError("103211", ApplicationContext.application.getString(R.string.foundation_user_varify_fail));
        }
    }

    /**
     * Both callers pass mTokenModel.userInfoTokenBean, so the parameter and the model field refer
     * to the same bean here. Ends in finishLogin for every login type. A JSONException from the
     * puts is reported as 103211.
     */
    private void doSomeThingAfterGetToken(UserInfoTokenBean userInfoTokenBean,String token,String userInfo, String sign,boolean isThirdLogin) {
        try {
            String userNum = "";
            // substring(2) drops the first two characters, for example "ab12345" becomes "12345",
            // so userNum needs at least two characters. Preferences get this trimmed value, while
            // AuthUserBean.userNum keeps the full one.
            if(userInfoTokenBean.extInfo!=null&&userInfoTokenBean.extInfo.userNum!=null){
                userNum = userInfoTokenBean.extInfo.userNum.substring(2);
            }
            jsonObject.put("result", true);
            jsonObject.put("loginAccount", (userInfoTokenBean.extInfo==null||userInfoTokenBean.extInfo.userNum==null)?"":userInfoTokenBean.extInfo.userNum.substring(2));
            jsonObject.put("userid", userInfoTokenBean.userInfo.userId);
            jsonObject.put("usertoken", userInfoTokenBean.userInfo.userToken);
            jsonObject.put("token", token);
            SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(mContext);
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_ID, userInfoTokenBean.userInfo.userId);
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_TOKEN, userInfoTokenBean.userInfo.userToken);
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_USERINFO, userInfo);
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_SIGN, sign);
            // The mobile is stored here from the token answer. finishLogin overwrites it only when
            // the profile returns a non-empty mobile.
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_MOBILE, mTokenModel.userInfoTokenBean.userInfo.getMobile());
            preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_NUM, userNum);

            AuthUserBean authUserBean = new AuthUserBean();
            authUserBean.userId = mTokenModel.userInfoTokenBean.userInfo.userId;
            authUserBean.userToken = mTokenModel.userInfoTokenBean.userInfo.userToken;
            authUserBean.userInfo = new Gson().toJson(mTokenModel.userInfoTokenBean.getUserInfo());
            authUserBean.sign = mTokenModel.userInfoTokenBean.getSign();
            authUserBean.mobile = mTokenModel.userInfoTokenBean.userInfo.getMobile();
            if(mTokenModel.userInfoTokenBean.extInfo!=null){
                authUserBean.userNum = mTokenModel.userInfoTokenBean.extInfo.userNum;
            }
            // Later read by notifyError and getProbeData, which pick mobile first and userId
            // second as the reported account.
            ApplicationContext.setAuthUserBean(authUserBean);


            // 向服务端上传nickname
            addUsernickName(mTokenModel.userInfoTokenBean);
            // For WEIXIN logins the session finishes first, and then a separate request asks
            // whether the account was moved. "1" only logs. "0" registers this object on EventBus
            // and starts the WECHAT third-party login. The outcome of that login reaches
            // onEvent(LoginCallBackEvent), because the listener passed here ignores every
            // callback.
            if ("WEIXIN".equals(mTokenModel.userInfoTokenBean.getLoginType())) {
                finishLogin(userInfoTokenBean, token,isThirdLogin,preferencesHelper);
                RetrofitNetworkManager mNetworkManager = new RetrofitNetworkManager(Constants.USER_URL);
                WechatMoveModel wechatMoveModel = new WechatMoveModel(mNetworkManager);
                wechatMoveModel.userId = userInfoTokenBean.userInfo.userId;
                wechatMoveModel.setListener(new BaseObjectListener() {
                    @Override
                    public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                        if (baseObject!=null&&baseObject.getData()!=null){
                            if (IS_MOVED.equals(baseObject.getData().optString("isMoved"))){
                                LogUtil.d("wechat is moved");
                            }else if (IS_NOT_MOVED.equals(baseObject.getData().optString("isMoved"))){
                                // EventBus throws when an already registered subscriber registers
                                // again, so the check keeps repeated WEIXIN logins from failing
                                // here.
                                if (!EventBus.getDefault().isRegistered(LoginUtil.this)) {
                                    EventBus.getDefault().register(LoginUtil.this);
                                }
                                try {
                                    ThirdPartContext.getLoginContext(ApplicationContext.mainActivity, Platform.WECHAT).setCallBackListener(new LoginCallBackListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ThirdPartUser user) {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onFaild() {

                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    }).onLogin();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                LogUtil.d("wechat is moved error");
                            }
                        }
                    }

                    @Override
                    public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                        LogUtil.d("wechat is moved failed");
                    }
                });
                wechatMoveModel.loadData();
            } else {
                finishLogin(userInfoTokenBean, token,isThirdLogin,preferencesHelper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError("103211", ApplicationContext.application.getString(R.string.foundation_getuserinfo_fail));
        }
    }

    private void addUsernickName(UserInfoTokenBean userInfoTokenBean){
        // Runs only while the isFirstRegister preference is 1 and the token answer carries a
        // non-empty nickname.
        if(SharedPreferencesHelper.getInstance(ApplicationContext.application).getIntValue("isFirstRegister",0)!=1)
            return;
        if(userInfoTokenBean==null||userInfoTokenBean.getExtInfo()==null)
            return;
        String nickname = userInfoTokenBean.getExtInfo().getNickname();
        if(!TextUtils.isEmpty(nickname)){
            UserDataObject userDataObject = new UserDataObject(RetrofitNetworkManager.getInstance(mContext));
            userDataObject.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                    // The flag is cleared only for loadFlag 904. Any other outcome leaves it at 1,
                    // so the next login tries the upload again.
                    if(loadFlag==904&&baseObject!=null&&baseObject.getData()!=null){
                        int code = baseObject.getData().optInt("code",0);
                        if(code==406||code==405||code==200){
                            // 这3个状态码都算成功提交，不再进行提交
                            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("isFirstRegister",0);
                        }
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                    // A failed upload with loadFlag 904 also clears the flag, so the upload is not
                    // retried.
                    if(loadFlag==904){
                        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("isFirstRegister",0);
                    }
                }
            });
            userDataObject.putUserNickName(nickname);
        }
    }

    /**
     * Builds one User step by step. The header interceptor sets carrier data, the profile answer
     * fills the personal fields, and the member answer sets userType. Only then does loginSuccess
     * sign that user in. preferencesHelper is handed in so the profile mobile and login keys go to
     * the same store.
     */
    private void finishLogin(UserInfoTokenBean userInfoTokenBean,String token,boolean isThirdLogin,SharedPreferencesHelper preferencesHelper) {
        final User user = new User();
        UserDataObject userDataObject = new UserDataObject(RetrofitNetworkManager.getInstance(mContext, new NetworkManager.HeaderIntercepter() {
            @Override
            public void processHead(Headers headers) {
                if(headers !=null){
                    // The province is updated only when the response is marked as a login with
                    // header login "true" and it carries provinceCode. cityId may be null.
                    if("true".equals(headers.get("login"))){
                        if(headers.get("provinceCode")!=null){
                            ProvinceSerivce.newInstance().setProvinceCodeByLogin(headers.get("provinceCode"),headers.get("cityId"));
                        }
                    }
                    if(headers.get("carrierCode")!=null){
                        // carrierCode "CM" marks the user true, and any other present code marks
                        // them false. The raw code is kept as well.
                        user.setChinaMoblie("CM".equals(headers.get("carrierCode")));
                        user.setCarrierCode(headers.get("carrierCode"));
                    }
                }
            }
        }));
        userDataObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                // A null answer returns without calling loginCallBack or notifyError.
                if (baseObject == null) return;
                UserInfoBean userInfoBean = new Gson().fromJson(baseObject.getData().toString(), UserInfoBean.class);
                // The profile counts only with code 200 and a body. Otherwise
                // loginCallBack.onLoginFail runs and 103211 is reported with the get-user-info
                // error text.
                if (200 == userInfoBean.getCode() && userInfoBean.getBody()!= null) {
                    UserInfoBean.BodyBean.DataBean dataBean = userInfoBean.getBody().getData();
                    user.setUname(dataBean.getSname());
                    user.setUserhead(dataBean.getPicture());
                    user.setGender(dataBean.getSex());
                    user.setBirthday(dataBean.getBirth());
                    user.setLocation(dataBean.getArea());
                    user.setSignature(dataBean.getSign());
                    user.setAvatar(dataBean.getHobbies());
                    if (!TextUtils.isEmpty(dataBean.getMobile())){
                        user.setMobile(dataBean.getMobile());
                        preferencesHelper.setValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_MOBILE, user.getMobile());
                    }
                    // These login keys are written only when both extInfo and loginType exist.
                    // KEY_MIGU_USER_NUM keeps the untrimmed userNum.
                    if (userInfoTokenBean.extInfo != null && userInfoTokenBean.loginType != null) {
                        preferencesHelper.setValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_NAME, userInfoTokenBean.loginId);
                        preferencesHelper.setValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_TYPE, userInfoTokenBean.loginType);
                        preferencesHelper.setValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_PASS_ID, userInfoTokenBean.userInfo.passId);
                        preferencesHelper.setValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_USER_NUM, userInfoTokenBean.extInfo.userNum);
                    }
                    user.setUsertoken(userInfoTokenBean.userInfo.userToken);
                    user.setUid(userInfoTokenBean.userInfo.userId);
                    user.setPassId(userInfoTokenBean.userInfo.passId);
                    user.setSdkToken(token);
                    user.setIsThirdLogin(String.valueOf(isThirdLogin));
                    user.setLoginId(userInfoTokenBean.loginId);

                    //请求用户类型信息
                    MemberDataObject memberDataObject = new MemberDataObject(RetrofitNetworkManager.getInstance(mContext));
                    memberDataObject.setListener(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                            try {
                                // Member types count only when body.resultCode is "SUCCESS" and
                                // the list is non-empty. The first entry of MEMBER_TYPE_STRS found
                                // in the list wins, with "diamond" as the default. Its label from
                                // GlobalParam.memberType is then looked up in
                                // MEMBER_TYPE_ITEM_STR, and the index found becomes userType. For
                                // example, a match at index 2 gives "2".
                                JSONObject returnjson = (JSONObject) baseObject.getData().opt("body");
                                if (returnjson != null && MOVE_WECHAT_SUCCESS.equals(returnjson.optString("resultCode"))) {
                                    JSONArray memberTypes = (JSONArray) returnjson.opt("memberTypes");
                                    if (memberTypes != null && memberTypes.length() > 0) {
                                        List<String> memberList = com.alibaba.fastjson.JSONObject.parseArray(memberTypes.toString(), String.class);
                                        JSONObject memberTypeJSON = new JSONObject(GlobalParam.memberType);
                                        String vipType = "diamond";
                                        for (int i = 0; i < GlobalParam.MEMBER_TYPE_STRS.length; i++) {
                                            if (memberList.contains(GlobalParam.MEMBER_TYPE_STRS[i])) {
                                                vipType = GlobalParam.MEMBER_TYPE_STRS[i];
                                                break;
                                            }
                                        }
                                        String vipTypeStr = (String) memberTypeJSON.opt(vipType);
                                        int i = 0;
                                        for (; i < GlobalParam.MEMBER_TYPE_ITEM_STR.length; i++) {
                                            if (GlobalParam.MEMBER_TYPE_ITEM_STR[i].equals(vipTypeStr)) {
                                                break;
                                            }
                                        }
                                        if (i == GlobalParam.MEMBER_TYPE_ITEM_STR.length) {
                                            i = 0;// 未匹配，归为普通用户
                                        }
                                        user.setUserType(i + "");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginSuccess();
                        }

                        @Override
                        public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                            if (loginCallBack != null) {
                                loginCallBack.onLoginFail();
                            }
                            loginSuccess();
                        }
                    });
                    // The member step runs before loginSuccess, because loginSuccess reads
                    // userType to build the analytics accountType.
                    memberDataObject.loadWCDataSameThread();
                } else {
                    if (loginCallBack != null) {
                        loginCallBack.onLoginFail();
                    }
                    LogUtil.e("userInfoBean.getCode()" + userInfoBean.getCode());
                    notifyError("103211", ApplicationContext.application.getString(R.string.foundation_getuserinfo_error));
                }
            }

            // Stores the finished User as the signed-in account, then reports to analytics,
            // EventBus subscribers, loginCallBack and the SDK. Background work and task setup
            // follow.
            private void loginSuccess() {
                UserService.getInstance(mContext).signIn(user.getUid(), "", user);
                Map<String, String> map = new HashMap<>(4);
                map.put("userId", user.getUid());
                map.put("accountName", userInfoTokenBean.loginId);
                // userType is set here only to an index, as a digit string, so parseInt always
                // sees digits. Example: "2" gives accountType "6", and an empty userType gives
                // "0".
                map.put("accountType", TextUtils.isEmpty(user.getUserType())?"0":String.valueOf(Integer.parseInt(user.getUserType())+4));
                map.put("loginType ", Amber.getInstance().getAccountType(userInfoTokenBean.loginType));
                MGUserAnaliticsHelper.logUserLogin(map);

                getProbeData("0");

                LogInMessage logInMessage = new LogInMessage();
                logInMessage.setbLoginSuccess(true);
                // Subscribers get LogInMessage with success true, then RefreshUI and
                // LocalRecommendEvent, in that order.
                EventBus.getDefault().post(logInMessage);
                EventBus.getDefault().post(new RefreshUI());
                EventBus.getDefault().post(new LocalRecommendEvent());
                try {
                    if (loginCallBack != null) {
                        loginCallBack.onLoginSuccess(user);
                    }
                } catch (Exception e) {
                    // An exception thrown by the callback is only logged, so the SDK still gets
                    // notifyLoginResult and the rest of the steps still run.
                    LogUtil.e("e==" + e.toString());
                }
                if (authnHelper != null) {
                    // The SDK receives jsonObject with result true and the ids filled in by
                    // doSomeThingAfterGetToken.
                    authnHelper.notifyLoginResult(jsonObject);
                }
                // For this one fixed userId, the SDK session is cleared right after the login
                // finishes.
                if (userInfoTokenBean.userInfo.userId.equals("00000000")) {
                    authnHelper.cleanSSO(new TokenListener() {
                        @Override
                        public void onGetTokenComplete(JSONObject jsonObject) {
                            LogUtil.d("LoginUtil : " + "00000000");
                        }
                    });
                }
                // Gift delivery, analytics and cookie removal run on the shared executor, off the
                // calling thread.
                CommonThreadUtil.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendGiftEx();
                        Amber.getInstance().setLoginAmberData(userInfoTokenBean.loginId,userInfoTokenBean.loginType,
                                user.getMobile(), "0",mContext);
                        if(TextUtils.isEmpty(user.getMobile())){
                        }
                        //登录成功后清除cookie
                        AppUtil.removeCookie(mContext);
                    }
                });
                if(refreshTokenCallback != null) {//刷新token
                    // Tells a waiting refresh caller that a full login replaced its refresh.
                    refreshTokenCallback.onRefreshComplete(false);
                }
                try {
                    TaskManager.getInstance().initTaskList();
                }catch (Exception e){
                    e.printStackTrace();
                }
                //移动云数据打点 in 在此处
                MarkingSDK.login(Constants.clientId, user.getUid(), user.getMobile());
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                if (loginCallBack != null) {
                    loginCallBack.onLoginFail();
                }
                LogUtil.e("errorMsg" + errorMsg.toString());
                notifyError("103211", ApplicationContext.application.getString(R.string.foundation_getuserinfo_error));
            }
        });
        // Starts the profile request. Every later step of the login runs from its listener.
        userDataObject.loadAsynData();
    }

    /**
     * Marks jsonObject as failed with the given code and message and passes it to the SDK when one
     * exists. It then records analytics and a probe result. The analytics block has its own catch,
     * so an exception there, for example from a missing AuthUserBean, does not stop getProbeData.
     */
    private void notifyError(String code, String msg) {
        try {
            jsonObject.put("result", false);
            jsonObject.put("errorCode", code);
            jsonObject.put("errorString", msg);
            if (authnHelper != null) {
                authnHelper.notifyLoginResult(jsonObject);
            }
            LogUtil.i("login", "code->" + code + ";msg->" + msg);
            try {
                String account = "";
                // The reported account is the mobile if present, otherwise the userId, otherwise
                // "".
                if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)){
                    account = ApplicationContext.getAuthUserBean().mobile;
                }else if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)){
                    account = ApplicationContext.getAuthUserBean().userId;
                }
                Amber.getInstance().setLoginFailedAmberData(account,null,null,
                        "1", Constants.clientId,"ERR999999",msg,mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getProbeData(String.valueOf(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters first, so one registration handles at most one event. Without an SDK object the
     * event is dropped. Otherwise the third-party user is kept, its uid is saved as the open id
     * fallback used by getAccessToken, and the move request starts.
     */
    @Subscribe
    public void onEvent(LoginCallBackEvent loginCallBackEvent) {
        EventBus.getDefault().unregister(this);
        if (authnHelper != null) {
            userThird = loginCallBackEvent.user;
            SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(mContext);
            preferencesHelper.setValue(BaseSharedPreferenceHolder.LoginKey.KEY_UID_OPENID, loginCallBackEvent.user.uid);
            moveWechat();
        }
    }

    /**
     * Signs openId, accessToken, appKey, timestamp and deviceId like checkToken and sends them
     * through thirdLoginData. A success goes to doSomeThingAfterGetToken with the third-party
     * token and isThirdLogin true. A failure reports resultCode even when it is empty.
     */
    private void thirdCheckToken(String loginType) {
        try {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("openId", userThird.weiChatOpernId);
            parmas.put("accessToken", userThird.token);
            parmas.put("appKey", "YOUR_WECHAT_APP_ID");
            parmas.put("timestamp", System.currentTimeMillis() / 1000);
            parmas.put("deviceId", Constants.clientId);

            Gson gson = new Gson();
            String encryParams = gson.toJson(parmas);
            String sign = null;
            byte[] body = null;
            try {
                sign = RSA.encrypt(MD5Util.getStringMD5(encryParams));
                body = gson.toJson(parmas).getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTokenModel.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                    if (mTokenModel.userInfoTokenBean != null) {
                        doSomeThingAfterGetToken(mTokenModel.userInfoTokenBean, userThird.token, new Gson().toJson(mTokenModel.userInfoTokenBean.getUserInfo()), mTokenModel.userInfoTokenBean.getSign(), true);
                    } else {
                        if (authnHelper != null) {
                            authnHelper.cleanSSO(new TokenListener() {
                                @Override
                                public void onGetTokenComplete(JSONObject jsonObject) {
                                }
                            });
                        }
                        notifyError(mTokenModel.resultCode, ApplicationContext.application.getString(R.string.foundation_varify_fail));
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                    notifyError("103211", ApplicationContext.application.getString(R.string.foundation_varify_fail));
                }
            });
            Map<String, String> queryParam = new HashMap<>();
            queryParam.put("sign", sign);
            queryParam.put("signType", "RSA");
            mTokenModel.body = body;
            mTokenModel.queryParams = queryParam;
            mTokenModel.loginType = loginType;
            mTokenModel.loginType = "weixinforall";
            mTokenModel.thirdLoginData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters first, like the other handler. A non-empty mobile completes the login with the
     * bean and token stored under "LoginData" at keys 1 and 2, which must be a UserInfoTokenBean
     * and a String. The stored values are cleared in every case.
     */
    @Subscribe
    public void onEvent(BindPhoneEvent bindPhoneEvent) {
        EventBus.getDefault().unregister(this);
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(mContext);
        if (!TextUtils.isEmpty(bindPhoneEvent.mobile)) {
            finishLogin((UserInfoTokenBean) RouterParams.getInstance().getParam("LoginData", 1),
                    (String) RouterParams.getInstance().getParam("LoginData", 2), true, preferencesHelper);
        }
        RouterParams.getInstance().clearTagParams("LoginData");
    }

    /**
     * Sends openId, accessToken, appKey and timestamp, but no deviceId, signed the same way as
     * checkToken, to the move endpoint. The result is only logged: moved, old account without
     * assets so nothing to move, or failed. The login state is not changed.
     */
    private void moveWechat() {
        RetrofitNetworkManager mNetworkManager = new RetrofitNetworkManager(Constants.USER_URL);
        WechatMoveModel wechatMoveModel = new WechatMoveModel(mNetworkManager);

        Map<String, Object> parmas = new HashMap<>();
        parmas.put("openId", userThird.weiChatOpernId);
        parmas.put("accessToken", userThird.token);
        parmas.put("appKey", "YOUR_WECHAT_APP_ID");
        parmas.put("timestamp", System.currentTimeMillis() / 1000);

        Gson gson = new Gson();
        String encryParams = gson.toJson(parmas);
        String sign = null;
        byte[] body = null;
        try {
            sign = RSA.encrypt(MD5Util.getStringMD5(encryParams));
            body = gson.toJson(parmas).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        wechatMoveModel.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int loadFlag) {
                if (baseObject != null && baseObject.getData() != null) {
                    if (MOVE_WECHAT_SUCCESS.equals(baseObject.getData().optString("resultCode"))) {
                        LogUtil.d("转移成功");
                    } else if (NO_NEED_MOVE_WECHAT.equals(baseObject.getData().optString("resultCode"))){
                        LogUtil.d("老账号没资产，不需要转移");
                    } else {
                        LogUtil.d("转移失败");
                    }
                }

            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int loadFlag, JSONObject errorMsg) {
                LogUtil.d("转移失败");
            }
        });

        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("sign", sign);
        queryParam.put("signType", "RSA");
        wechatMoveModel.body = body;
        wechatMoveModel.queryParams = queryParam;
        wechatMoveModel.loadMoveData();
    }

    private void getProbeData(String result) {
        // Uses the same account precedence as notifyError and reads AuthUserBean fields directly.
        Map<String, String> map = new HashMap<>();
        map.put("account", !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)?ApplicationContext.getAuthUserBean().mobile:!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)?ApplicationContext.getAuthUserBean().userId:"");
        map.put("result",result);
        Probe.sdkProbe(mContext,map, 4);
    }

    private void sendGiftEx(){
        // Called from the executor in loginSuccess. It uses the shared thread executor and
        // main-thread handler with the app-wide network manager.
        DeliverGiftImpl deliverGift = new DeliverGiftImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), RetrofitNetworkManager.getInstance(mContext));
        deliverGift.execute();
    }

    /**
     * Returns the shared SDK object, creating it with the standard settings if needed. startLogin
     * and the refresh failure paths may later replace it, so callers should not keep the returned
     * reference.
     */
    public MiguAuthApi getAuthnHelper() {
        if (authnHelper==null){
            authnHelper = MiguAuthFactory.createMiguApi(mContext);
            authnHelper.setAppid(appid, appkey);
            authnHelper.setPackageName(packageName);
            authnHelper.setLogo(R.mipmap.mglogin_logo);
            authnHelper.setUserProtocol("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624");
            authnHelper.setPrivacyPolicy("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef");
            authnHelper.setAreaCode("852");
            authnHelper.setPatternLanguage("zh-hant");
            authnHelper.setThirdType("FACEBOOK,TWITTER");
        }
        return authnHelper;
    }

    public LoginCallBackMain getLoginCallBack() {
        return loginCallBack;
    }

    /**
     * Must be set before the server answers to receive onLoginSuccess or onLoginFail.
     */
    public void setLoginCallBack(LoginCallBackMain loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
