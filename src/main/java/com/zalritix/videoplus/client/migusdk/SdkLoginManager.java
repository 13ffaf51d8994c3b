/*
 * Sets up the SDK and signs a user in, reporting each outcome through an IMSSdkCallBack as a
 * string code, with "0000" for success. init records the channel and clears the stored identity
 * when the channel differs from the stored one. It registers the device when no zalritixId is
 * stored, then loads the BIMS configuration, which ends in onInit. loginFromMap starts an
 * anonymous login to get a uid and passes it to one of two super-login requests, chosen by
 * SdkConfig.area. The super login saves the resulting UserInfoBean in SdkConfig and confirms the
 * bind before onLogin is called. Requests run on the io scheduler, and their results are handled
 * on the main thread.
 */
package com.zalritix.videoplus.client.migusdk;

import android.app.Activity;
import android.text.TextUtils;

import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.LoginApi;
import com.zalritix.videoplus.client.migusdk.bean.BIMSBean;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.migusdk.bean.login.BeiJingUserBean;
import com.zalritix.videoplus.client.migusdk.bean.login.FujianUserBean;
import com.zalritix.videoplus.client.migusdk.migu.BaseCallBack;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import com.zalritix.videoplus.client.migusdk.model.AnonyLoginModel;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.model.bims.BimsConfigModel;
import com.zalritix.videoplus.client.migusdk.util.DeviceInfo2;
import com.zalritix.videoplus.client.migusdk.util.Logger2;
import com.zalritix.videoplus.client.migusdk.util.SecurePrefs;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;
import com.zalritix.videoplus.client.migusdk.xmpp.NetworkChangeReceiver;
import com.zalritix.videoplus.client.migusdk.xmpp.TvControlManager;
import com.zalritix.videoplus.client.migusdk.xmpp.XmppManager;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkLoginManager {


    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, two
     * digits per byte; if MD5 is unavailable it returns an empty string.
     */
    public static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            StringBuffer buffer = new StringBuffer();
            byte ds[] = digest.digest();
            int h;
            for (int i = 0; i < ds.length; i++) {
                // Java bytes are signed, so a negative value is moved into 0..255 before
                // formatting: byte -1 becomes 255 and prints "ff", and byte 10 prints "0a" because
                // of the padding zero.
                h = ds[i];
                if (h < 0)
                    h = 256 + h;
                if (h < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(h));
            }
            content = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    /**
     * With type 2 the anonymous uid only feeds a super login, which reports the final result; any
     * other type saves an anonymous UserInfoBean and reports "0000" directly.
     */
    private void anonymousLogin(final int type, final String mobile,
                                final String provId,
                                final String account,
                                final String versionName,
                                final String nickName,
                                final String headImg,
                                final YstApiUtils.IMSSdkCallBack loginCallback) {
        Logger2.log("UserInit");
        AnonyLoginModel anonyLoginModel = new AnonyLoginModel();
        // anonyLogin is given SdkConfig.versionName, while the versionName argument goes only to
        // the super login.
        anonyLoginModel.anonyLogin(new BaseModelCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                loginCallback.onLogin("4005", errorMsg);
            }

            @Override
            public void onResponse(Object responseBean) {
                onAnonyLoaded((AnonyUserBean) responseBean);
            }

            public void onAnonyLoaded(AnonyUserBean anonyUserBean) {
                // A null bean or a uid of 0 counts as failure and is reported as "4005".
                if (anonyUserBean != null && anonyUserBean.getUid() != 0) {
                    if (type == 2) {
                        // JIANGSU and OTHERS use userSuperLogin; every other region uses
                        // userSuperLoginBj, whose response keeps its result in different fields.
                        if (SdkConfig.area == Region.JIANGSU || SdkConfig.area == Region.OTHERS) {
                            Logger2.log("UserInit userSuperLoginJs");
                            userSuperLogin(mobile,
                                    provId,
                                    account, anonyUserBean.getUid() + ""
                                    , versionName, nickName, headImg, loginCallback);

                        } else {

                            Logger2.log("UserInit userSuperLoginBj");
                            userSuperLoginBj(mobile,
                                    provId,
                                    account, anonyUserBean.getUid() + ""
                                    , versionName, nickName, headImg, loginCallback);

                        }
                        // Returning here keeps the anonymous user from being saved; the super
                        // login saves its own UserInfoBean instead.
                        return;
                    }
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUid(anonyUserBean.getUid());
                    userInfoBean.setIsAnony(true);
                    userInfoBean.setPhoneNo(mobile);
                    userInfoBean.setNickName(nickName);
                    userInfoBean.setFaceImg(headImg);
                    SdkConfig.setUserInfo(userInfoBean);
                    // Success is reported only after the user is saved, so getUserInfo returns
                    // this user as soon as the callback runs.
                    loginCallback.onLogin("0000", "");
                } else {
                    loginCallback.onLogin("4005", "匿名登录uid获取失败");
                }
            }
        }, SdkConfig.versionName);
    }

    /**
     * Reports initialisation through callback.onInit: "0000" on success, "4008" when the BIMS
     * fetch fails.
     */
    private void loadBims(final BimsConfigModel configModel, Activity activity, final YstApiUtils.IMSSdkCallBack callback, String version) {

        // 判断是否需要联网获取BIMS信息
        if (!TextUtils.isEmpty(ServerConfig.getInstance().getConfig("BIMS_UIC"))) {
            // When a BIMS_UIC value is already known, init succeeds at once without waiting for
            // the network.
            callback.onInit("0000", "");
            // Only a user whose saved info already has a jid is logged in to the long-connection
            // server here.
            if (!TextUtils.isEmpty(SdkConfig.getUserInfo().getJid())) {
                //登录到长连接服务器
                XmppManager.getInstance().loginAsync(false, false);
            }

            // BIMS is still fetched again, but with a null callback, so its result never reaches
            // the caller, who has already been told "0000".
            configModel.loadBims(activity, null, version, SdkConfig.channelId);
            return;
        }
        BaseModelCallBack baseModelCallBack = new BaseModelCallBack() {

            public void onBimsLoaded(BIMSBean bimsBean) {
                super.onResponse(bimsBean);
                callback.onInit("0000", "");
            }

            @Override
            public void onResponse(Object responseBean) {
                onBimsLoaded((BIMSBean) responseBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                callback.onInit("4008", errorMsg);
            }
        };
        // Without a known BIMS_UIC, the caller hears nothing until this fetch succeeds or fails.
        configModel.loadBims(activity, baseModelCallBack, version, SdkConfig.channelId);
    }

    /**
     * Reports the result through onInit: "4006" if registration fails, otherwise whatever loadBims
     * reports.
     */
    public void init(final Activity context, String channelId, final YstApiUtils.IMSSdkCallBack callback) {
        Logger2.log("VersionCode:" + DeviceInfo2.getVersionCode() + ";VersionName:" + DeviceInfo2.getVersionName());

        // Set before SdkConfig.init and before any request below, because loadBims sends
        // SdkConfig.channelId.
        SdkConfig.channelId = channelId;
        // SdkConfig.init also replaces SdkConfig.versionName, which register and loadBims receive
        // below.
        SdkConfig.init(context);
        NetworkChangeReceiver.getInstance().registerActivity(context);
        final BimsConfigModel configModel = new BimsConfigModel();
        // A channel that differs from the stored ChannelId blanks the stored zalritixId and
        // BIMS_UIC and logs the user out; clearing zalritixId is what sends a channel change into
        // the register branch below.
        if (!TextUtils.equals(SecurePrefs.getInstance().getDecrypted(context, "ChannelId", ""), channelId)) {
            SecurePrefs.getInstance().putEncrypted(context, "zalritixId", "");
            SecurePrefs.getInstance().putEncrypted(context, "BIMS_UIC", "");

            YstApiUtils.getYstApiUtils().loginOut();
            Logger2.log("channelId not equals:" + channelId);

        } else {
            Logger2.log("channelId equals:" + channelId);
        }
        // Called before register or loadBims send any request.
        RetrofitClient.getInstanceByRegion(channelId);

        String zalritixId = SecurePrefs.getInstance().getDecrypted(context, "zalritixId", "");

        // With no stored zalritixId, the device registers first and BIMS is loaded only after
        // registration succeeds; otherwise BIMS is loaded directly.
        if (TextUtils.isEmpty(zalritixId)) {
            Logger2.log("zalritixID isEmpty");
            BaseModelCallBack baseModelCallBack = new BaseModelCallBack() {
                @Override
                public void onResponse(Object responseBean) {
                    super.onResponse(responseBean);
                    loadBims(configModel, context, callback, SdkConfig.versionName);

                }

                @Override
                public void onFailure(String errorMsg) {
                    super.onFailure(errorMsg);
                    callback.onInit("4006", errorMsg);
                }
            };
            configModel.register(context, baseModelCallBack, SdkConfig.versionName);
        } else {
            Logger2.log("zalritixID isnotEmpty:" + zalritixId);
            loadBims(configModel, context, callback, SdkConfig.versionName);
        }
    }


    /**
     * Sends the super-login request, then saves the user and confirms the bind before reporting;
     * "4004" covers both request errors and a rejected result code.
     */
    public void userSuperLogin(final String mobile,
                               final String provId,
                               final String account,
                               final String uid,
                               final String versionName,
                               final String nickName,
                               final String headImg,
                               final YstApiUtils.IMSSdkCallBack loginCallback) {
        Logger2.log("userSuperLogin");
        Map<String, String> map = new HashMap<>();
        // userSuperLoginBj builds the same map with the same fixed values, so the two stay in step
        // only if they are changed together.
        map.put("phoneOS", "Android");
        map.put("phoneType", android.os.Build.BRAND);
        map.put("uid", uid);
        map.put("validateCode", "3690"
        );
        map.put("userSource", "5");
        map.put("version", versionName);
        map.put("domain", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        map.put("phoneNo", mobile);
        map.put("deviceType", "MOBILE");
        String token = "";
        String screenId = ServerConfig.getInstance().getConfig("STBext");
        map.put("screenId", screenId);
        // The token is the MD5 of the mobile number followed by the URL-encoded screen id: for
        // mobile "13800000000" and screen id "a b", the hashed text is "13800000000a+b".
        token = mobile + urlEncode(screenId);
        token = md5(token);
        map.put("token", token);
        map.put("userName", provId);
        map.put("userPwd", account);
        map.put("nickName", nickName);
        map.put("headPic", headImg);

        ApiServices.getInstance().getBssUserApi().userSuperLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallback<FujianUserBean>(LoginApi.LoginOperation.userSuperLogin) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors also pass through the base onError first, which may show its own
                // message.
                loginCallback.onLogin("4004", e.toString());
            }

            @Override
            public void onNext(FujianUserBean userBean) {
                super.onNext(userBean);

                String code = userBean.getResultCode();

                Logger2.log("userSuperLogin onNext");
                // Both "000" and "BSS-000" count as success.
                if ("000".equals(code) || TextUtils.equals("BSS-000", code)) {

                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUid(userBean.getData().getUid());
                    userInfoBean.setIsAnony(false);
                    userInfoBean.setPhoneNo(mobile);
                    userInfoBean.setNickName(nickName);
                    userInfoBean.setFaceImg(headImg);

                    // The user is saved before the bind is confirmed, so it stays saved even when
                    // confirmBind fails and "0002" is reported.
                    SdkConfig.setUserInfo(userInfoBean);
                    // 获取jid后回调登录结果
                    TvControlManager tvControlManager = new TvControlManager();
                    BaseCallBack baseCallBack = new BaseCallBack() {
                        @Override
                        public void onFailure(String error) {
                            loginCallback.onLogin("0002", "超级登录获取jid:" + error);
                        }


                        @Override
                        public void onResponse(String response) {
                            loginCallback.onLogin("0000", "");
                        }
                    };
                    // onLogin is held back until confirmBind answers: success gives "0000",
                    // failure gives "0002" with the error added to the message.
                    tvControlManager.confirmBind(baseCallBack);
                } else {
                    loginCallback.onLogin("4004", userBean.getResultMessage());
                }
            }
        });
    }

    /**
     * Reads the login fields from fixed keys, and a missing key is passed on as null. The value
     * under "userPassWord" travels as account and is sent as userPwd. Type 2 makes anonymousLogin
     * go on to a super login.
     */
    public void loginFromMap(Map<String, String> infoMap, YstApiUtils.IMSSdkCallBack loginCallback) {
        String mobile = infoMap.get("phoneNo");
        String provId = infoMap.get("userName");
        String account = infoMap.get("userPassWord");
        String nickName = infoMap.get("userNickName");
        String headImg = infoMap.get("userHeadImg");
        anonymousLogin(2,
                mobile, provId, account, SdkConfig.versionName, nickName, headImg, loginCallback);


    }

    /**
     * Encodes as UTF-8 form data, so a space becomes "+"; any exception, including one from a null
     * argument, gives an empty string.
     */
    public String urlEncode(String url) {
        String val = "";
        try {
            val = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {

        }
        return val;
    }

    /**
     * Builds the same request map and token as userSuperLogin but sends them to the
     * userSuperLoginBj endpoint.
     */
    public void userSuperLoginBj(final String mobile,
                                 final String provId,
                                 final String account,
                                 final String uid,
                                 final String versionName,
                                 final String nickName,
                                 final String headImg,
                                 final YstApiUtils.IMSSdkCallBack loginCallback) {
        Logger2.log("userSuperLoginBj");
        Map<String, String> map = new HashMap<>();
        map.put("phoneOS", "Android");
        map.put("phoneType", android.os.Build.BRAND);
        map.put("uid", uid);
        map.put("validateCode", "3690");
        map.put("userSource", "5");
        map.put("version", versionName);
        map.put("domain", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        map.put("phoneNo", mobile);
        map.put("deviceType", "MOBILE");
        String token = "";
        String screenId = ServerConfig.getInstance().getConfig("STBext");
        map.put("screenId", screenId);
        token = mobile + urlEncode(screenId);
        token = md5(token);
        map.put("token", token);
        map.put("userName", provId);
        map.put("userPwd", account);
        map.put("nickName", nickName);
        map.put("headPic", headImg);

        // Uses the same LoginOperation.userSuperLogin tag as userSuperLogin.
        ApiServices.getInstance().getBssUserApi().userSuperLoginBj(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallback<BeiJingUserBean>(LoginApi.LoginOperation.userSuperLogin) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginCallback.onLogin("4004", e.toString());
            }

            @Override
            public void onNext(BeiJingUserBean userBean) {
                super.onNext(userBean);
                // This response type holds its code in getResult and its text in getMessage, not
                // in getResultCode and getResultMessage.
                String code = userBean.getResult();
                Logger2.log("userSuperLoginBj onNext");
                if ("000".equals(code) || TextUtils.equals("BSS-000", code)) {


                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUid(userBean.getData().getUid());
                    userInfoBean.setIsAnony(false);
                    userInfoBean.setPhoneNo(mobile);
                    userInfoBean.setNickName(nickName);
                    userInfoBean.setFaceImg(headImg);
                    SdkConfig.setUserInfo(userInfoBean);

                    // 获取jid后回调登录结果
                    TvControlManager tvControlManager = new TvControlManager();
                    BaseCallBack baseCallBack = new BaseCallBack() {
                        @Override
                        public void onFailure(String error) {
                            loginCallback.onLogin("0002", "超级登录获取jid:" + error);
                        }


                        @Override
                        public void onResponse(String response) {
                            loginCallback.onLogin("0000", "");

                        }
                    };
                    tvControlManager.confirmBind(baseCallBack);
                } else {
                    loginCallback.onLogin("4004", userBean.getMessage());
                }
            }
        });
    }
}
