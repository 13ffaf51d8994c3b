/*
 * Runs the startup splash flow: on a launch it refreshes version-tracking preferences, shows a
 * first-run permission popup, starts the SDKs and app data, and works out a pending ActionBean
 * from the launch intent. initSplashData then either opens the guide on a first run or loads a
 * boot-screen ad through SplashHelper, showing it as an image or a video. Ad click listeners may
 * replace mActionBean with an action built from the click data and dismiss the splash. The dismiss
 * callback registered in init hands an action to the caller's listener and then clears the shared
 * fields with onDestory. mActivity, mSplashView and mActionBean are shared by all of these
 * callbacks, so each path checks mSplashView for null before using it.
 */
package com.cmcc.valrerex.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.valrerex.sdk.promotion.MGAgentEngine;
import cn.valrerex.sdk.promotion.constants.ClientTag;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.clientbiz.ConfigService;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.guide.GuideActivity;
import com.cmcc.valrerex.layout.manager.PageManager;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.valrerex.widget.SplashPermissionPop;
import com.valrerex.analitics.control.helper.MGUserAnaliticsHelper;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUBaseApplication;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenDefaultImgDataRef;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenVideoAdDataRef;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplashManager {

    /**
     * Single shared instance, created on the first getInstance call; onDestory clears its fields
     * but keeps the instance itself.
     */
    private static SplashManager mSplashManager;

    /**
     * The live splash view for the current session; it is null before init and after onDestory,
     * and the callbacks use that null as a sign that the splash is gone.
     */
    private SplashView mSplashView;

    /**
     * Action to route to once the splash closes, filled from the launch intent or from an ad
     * click; the dismiss callback in init falls back to it when the view supplies no action.
     */
    private ActionBean mActionBean;

    /**
     * Activity used by checkCurHost for string resources and by the ad click listeners for
     * AppUtil.jumpTo; init sets it and onDestory clears it.
     */
    private Activity mActivity;

    /**
     * True from init until the splash view reports dismissal; onDestory leaves it unchanged.
     */
    private boolean mIsShowing = false;

    /**
     * Creates the instance lazily on first use, and every later call returns that same object.
     */
    public static SplashManager getInstance() {
        if (mSplashManager == null) {
            mSplashManager = new SplashManager();
        }

        return mSplashManager;
    }

    /**
     * Must be called before any other method because it sets mActivity and mSplashView, which the
     * later steps read. With isLaunch false it skips version checks, SDK setup, app data and
     * intent parsing, and goes straight to loading the ad.
     */
    public void init(@NonNull final Activity activity, boolean isLaunch, BaseSplashView.OnSplashViewActionListener onSplashViewActionListener) {
        mActivity = activity;
        Context context = activity.getApplicationContext();
        final SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        // Resets the four timing fields so the values recorded for this splash session are not
        // mixed with those of an earlier one.
        ApplicationContext.startTime = 0;
        ApplicationContext.endTime = 0;
        ApplicationContext.adStartTime = 0;
        ApplicationContext.adEndTime = 0;
        mIsShowing = true;
        ApplicationContext.mIsSplashShowing = true;
        mSplashView = new SplashView(activity);
        // Registers the dismiss callback before any data is loaded, so every later path, including
        // the guide, an ad click or a scene restore, ends here.
        mSplashView.showSplashView(actionBean -> {
            mIsShowing = false;
            ApplicationContext.mIsSplashShowing = false;
            ApplicationContext.adEndTime = System.currentTimeMillis();
            // Chooses the action to report. For example, if the view passes null and processIntent
            // stored an action, the stored action is reported; if the view passes its own action,
            // that action wins.
            onSplashViewActionListener.onSplashViewDismiss(actionBean == null && mActionBean != null ? mActionBean : actionBean);
            // Clears the shared fields after notifying the listener, so late SDK or ad callbacks
            // find mSplashView null and do nothing to the view.
            onDestory();
        });

        if (isLaunch) {
            ApplicationContext.startTime = System.currentTimeMillis();
            int oldVersionCode = sharedPreferencesHelper.getIntValue("key_version_code");
            int versionCode = AppUtil.getVersionCode(context);
            // A higher installed version code marks an upgrade. For example, stored 10 and current
            // 11 sets the first-init flag, which makes initPermission show the popup and
            // initSplashData open the guide. It also stores 11, so the same upgrade is handled
            // only once.
            if (oldVersionCode < versionCode) {
                sharedPreferencesHelper.setValue("key_version_code", versionCode);
                sharedPreferencesHelper.setValue("key_first_init", true);
                sharedPreferencesHelper.setValue("key_authorize", false);
                //升级到新版本后重置清晰度
                sharedPreferencesHelper.setValue(PlayerSetting.KEY_RATE_TYPE, "");
            }
            // initPermission may call initSplashData at once when this is not a first run, before
            // processIntent has filled mActionBean. The ad branch of initSplashData does not read
            // mActionBean, so that order does not matter there.
            initPermission(activity);
            initSdk(activity);
            initAppData(activity);
            processIntent(activity);
        } else {
            initSplashData(activity);
        }
    }

    /**
     * 初始化广告、统计、推广场景还原
     */
    private void initSdk(Activity activity) {
        // Each step below has its own try block so that one failing SDK call does not stop the
        // steps after it.
        Context context = activity.getApplicationContext();
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        try {
            MIGUBaseApplication.initUserAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MGAgentEngine.handleUrl(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reports a login event for an account that is already signed in when the app starts.
            // The event carries the uid, the stored login name and type, and a derived account
            // type.
            if (UserService.getInstance(context).hasActiveAccount()) {
                User user = UserService.getInstance(context).getActiveAccountInfo();
                Map<String, String> params = new HashMap<>(4);
                String accountType;
                // An empty user type maps to "0"; otherwise the numeric type is offset by 4, so
                // "1" becomes "5". A non-numeric type throws NumberFormatException, and the
                // surrounding catch then skips the whole login report.
                if (TextUtils.isEmpty(user.getUserType())) {
                    accountType = "0";
                } else {
                    accountType = String.valueOf(Integer.parseInt(user.getUserType()) + 4);
                }
                params.put("userId", user.getUid());
                String loginName = sharedPreferencesHelper.getValue("miguloginname");
                String loginType = sharedPreferencesHelper.getValue("migulogintype");
                params.put("accountName", loginName);
                params.put("loginType", loginType);
                params.put("accountType", accountType);
                MGUserAnaliticsHelper.logUserLogin(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The restore-scene callback may arrive at any time after setup. A parsable action opens
        // the main activity directly and dismisses the splash with false; unparsable JSON is only
        // logged.
        MGAgentEngine.setRestoreSceneListener(context, actionString -> {
            if (actionString != null) {
                try {
                    ActionBean bean = JSON.parseObject(actionString, ActionBean.class);
                    if (bean != null) {
                        //打开首页
                        RouterRule.getInstance().oepnMainActivity(bean);
                        // mSplashView may already be null if the splash finished before the SDK
                        // called back.
                        if (mSplashView != null) {
                            mSplashView.dismissSplashView(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ClientTag.miguVideo);
    }

    /**
     * 初始化IMEI、配置、页面数据、流量提示、提示语容器并校验环境配置
     */
    private void initAppData(Activity activity) {
        // Each initialisation step is guarded separately, so a failure in one of them still lets
        // the later ones, including the tip container and host check, run.
        Context context = activity.getApplicationContext();
        try {
            // The IMEI read can throw, for example when it is not allowed; the stored value is
            // then left as it was.
            String imei = AppUtil.getIEMI(context);
            ApplicationContext.setImei(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //打开app执行配置文件下载
        try {
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(context);
            ConfigService configService = new ConfigService(new SettingModel(networkManager));
            // Passes true to initConfig to start the configuration download on app open.
            configService.initConfig(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PageManager.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示弹流量提示框
        try {
            // Re-enables the traffic alert when it was last shown on an earlier day. If reading or
            // comparing the stored time fails, the catch enables it as well, so an error errs
            // toward showing the alert.
            if (!TimeUtil.isToday(PlayerSetting.getShowFlowAlertTime())) {
                PlayerSetting.setShowFlowAlert(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerSetting.setShowFlowAlert(true);
        }
        //非WiFi下获取流量包订购信息
        try {
            // Fetches the traffic-package order info only off WiFi; the helper is built with null
            // arguments just to make this single query.
            if (!NetworkUtil.isWifi(context)) {
                new FlowPkgHelper(null, null).getOrderInfo(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化提示语容器
        initTipMessageContainer(context);
        //校验当前环境配置
        checkCurHost(context);
    }

    /**
     * Shows the permission popup only on a first run (the flag defaults to true when never
     * stored). Every branch, including the exception path, ends in initSplashData, except the one
     * where checkPermission has just requested permissions; that case continues in
     * onRequestPermissionsResult.
     */
    private void initPermission(Activity activity) {
        try {
            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(activity.getApplicationContext());
            boolean isFirstInit = sharedPreferencesHelper.getBoolean("key_first_init", true);
            if (isFirstInit) {
                SplashPermissionPop instance = SplashPermissionPop.getInstance(activity, R.id.splash_contain);
                // isClickCancel true skips permissions and proceeds. Below API 23 permissions are
                // granted at install, so the code proceeds at once. On newer releases it proceeds
                // only if everything is already granted.
                instance.setOnPWChilderClickListener((isClickCancel) -> {
                    if (instance != null) {
                        instance.dismiss();
                    }
                    if (!isClickCancel) {
                        if (Build.VERSION.SDK_INT < 23) {
                            initSplashData(activity);
                        } else {
                            if (checkPermission(activity)) {
                                initSplashData(activity);
                            }
                        }
                    } else {
                        initSplashData(activity);
                    }
                });
                instance.show();
            } else {
                initSplashData(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to loading the splash data so that a failing popup does not leave the
            // splash stuck.
            initSplashData(activity);
        }
    }

    private boolean processIntent(Activity activity) {
        Context context = activity.getApplicationContext();
        // 启动参数中携带的跳转信息
        String pushInfo = activity.getIntent().getStringExtra("parm1");
        try {
            // When the extra is absent or not valid ActionBean JSON, parsing yields null or
            // throws, and the code falls through to the next source.
            ActionBean bean = JSON.parseObject(pushInfo, ActionBean.class);
            if (bean != null) {
                mActionBean = bean;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //活动推广
        String sceneUrl = MGAgentEngine.getDeferredDeepLink(context);
        // A deferred link counts as a match even without an "action" query parameter; only a parse
        // failure lets the lookup continue.
        if (sceneUrl != null && !"".equals(sceneUrl)) {
            try {
                Uri uri = Uri.parse(sceneUrl);
                String pushparm = uri.getQueryParameter("action");
                if (!TextUtils.isEmpty(pushparm)) {
                    mActionBean = JSON.parseObject(pushparm, ActionBean.class);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //h5跳入
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        if (uri != null) {
            try {
                if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("miguc://miguc") && bundle != null && bundle.containsKey("action")) {
                    String action = bundle.getString("action");
                    MGAgentEngine.setPromotion(ApplicationContext.application, uri.toString() + "?action=" + action, ClientTag.miguVideo);
                    if (!TextUtils.isEmpty(action)) {
                        mActionBean = JSON.parseObject(action, ActionBean.class);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //其他跳入
        try {
            // Any other data URI is reported to the promotion SDK as it is, and its "action" query
            // parameter becomes the target.
            if (uri != null) {
                MGAgentEngine.setPromotion(ApplicationContext.application, uri.toString(), ClientTag.miguVideo);
                String action = uri.getQueryParameter("action");
                if (!TextUtils.isEmpty(action)) {
                    mActionBean = JSON.parseObject(action, ActionBean.class);
                }
                return true;
            } else {
                // Reports a null promotion when there is no data URI at all; the method then
                // returns false.
                MGAgentEngine.setPromotion(ApplicationContext.application, null, ClientTag.miguVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Re-runs the whole lookup, including the promotion reporting, and returns null when no source
     * matched. A matched source with an empty action returns whatever mActionBean already held.
     */
    public ActionBean processIntentData(Activity activity) {
        if (processIntent(activity)) {
            return mActionBean;
        }
        return null;
    }

    /**
     * Called from several places: init, the permission popup, the exception fallback and
     * onRequestPermissionsResult. Each call records a new ad start time.
     */
    private void initSplashData(Activity activity) {
        ApplicationContext.adStartTime = System.currentTimeMillis();
        Context context = activity.getApplicationContext();
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        boolean isFirstInit = sharedPreferencesHelper.getBoolean("key_first_init", true);
        // On a first run the guide receives the pending action, and mActionBean is cleared so that
        // the dismiss fallback in init does not route the same action again.
        if (isFirstInit) {
            GuideActivity.start(activity, mActionBean);
            mActionBean = null;
            if (mSplashView != null) {
                // Skips the ad and starts the countdown so that the splash closes on its own after
                // the guide has started.
                mSplashView.skip();
                mSplashView.countDown();
            }
        } else {
            if (mSplashView != null) {
                // Starts the countdown before the ad request, so the splash still times out if the
                // ad never arrives.
                mSplashView.countDown();
            }
            SplashHelper splashHelper = new SplashHelper();
            splashHelper.loadSplashAd(context, new SplashHelper.SplashDataListener() {
                @Override
                public void showImage(MIGUBootScreenDefaultImgDataRef adItem) {
                    if (mSplashView != null) {
                        // Shows the image with a click listener bound to this ad item; the
                        // listener's click handling may replace mActionBean.
                        mSplashView.showImage(adItem, new VideoAdItemNativeEventL(adItem));
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("imgUrl", adItem.getImage());
                            // Exposure reporting has its own try block so that a reporting error
                            // never stops the ad from being shown.
                            AdUtils.getInstance().exposeAdData(mSplashView, 0, "OPEN_SCREEN", map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void showVideo(MIGUBootScreenVideoAdDataRef adItem) {
                    if (mSplashView != null) {
                        // Video ads are reported like image ads, but their exposure data also
                        // carries the ad type.
                        mSplashView.showVideo(activity, adItem, new VideoMIGUVideoAdItemEvent(adItem));
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("imgUrl", adItem.getImage());
                            map.put("adType", adItem.getAdType());
                            AdUtils.getInstance().exposeAdData(mSplashView, 0, "OPEN_SCREEN", map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**
                 * 跳过广告
                 */
                @Override
                public void skip() {
                    if (mSplashView != null) {
                        // Called by SplashHelper when no ad should be shown.
                        mSplashView.skip();
                    }
                }
            });
        }
    }

    /**
     * 检测动态权限
     */
    private boolean checkPermission(Activity activity) {
        // Returns true only when every permission in PermissionUtils.TEST is already granted.
        // Otherwise, on Android M and later, it requests the missing ones with request code 222
        // and returns false, and onRequestPermissionsResult resumes the flow.
        PermissionUtils permissionUtils = new PermissionUtils();
        boolean isSuccess = permissionUtils.requestMutiPermission(activity, PermissionUtils.TEST);
        if (isSuccess) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] strings = new String[permissionUtils.getNeedRequest().size()];
                activity.requestPermissions(permissionUtils.getNeedRequest().toArray(strings), 222);
            }
        }
        return false;
    }

    /**
     * 初始化提示信息容器，每天首次启动APP时，将提示语值设置为true
     */
    private void initTipMessageContainer(Context context) {
        // Runs at most once per calendar day (local time, yyyy-MM-dd). On the first launch of a
        // day, it sets a true flag for each tip name in the container, which is split on the
        // full-width comma "，". For example, "a，b" on a new day sets key_value_a and key_value_b
        // to true and stores today's date, and a second launch that day changes nothing.
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        if (VariableConstant.getInstance().getTipMessageContainer() != null) {
            String presenTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            String[] tipMessageContainer = VariableConstant.getInstance().getTipMessageContainer().trim().split("，");
            String oldTime = sharedPreferencesHelper.getValue("key_value_time");
            if (!TextUtils.equals(presenTime, oldTime)) {
                sharedPreferencesHelper.setValue("key_value_time", presenTime);
                for (int i = 0; i < tipMessageContainer.length; i++) {
                    sharedPreferencesHelper.setValue("key_value_" + tipMessageContainer[i], true);
                }
            }
        }
    }

    /**
     * 检测缓存的环境配置，非正式环境时提示当前环境
     */
    private void checkCurHost(Context context) {
        // Every call also resets the stored TV-playing flag to false, whether or not an
        // environment is configured.
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        sharedPreferencesHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, false);
        // No stored environment means nothing to show. The first code below shows no message, each
        // other known code shows its own resource string, and an unknown code shows nothing.
        String environment = sharedPreferencesHelper.getValue("key_environment_config");
        if (TextUtils.isEmpty(environment)) {
            return;
        }
        if (TextUtils.equals("*#rs#*", environment)) {
            // 正式环境不提示
        } else if (TextUtils.equals("*#prs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_release_invironment));
        } else if (TextUtils.equals("*#srs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_static_invironment));
        } else if (TextUtils.equals("*#fsrs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_fuoshan_invironment));
        } else if (TextUtils.equals("*#sjrs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_songjiang_invironment));
        } else if (TextUtils.equals("*#pbsrs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_pengboshi_invironment));
        } else if (TextUtils.equals("*#yrs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_cloud_invironment));
        } else if (TextUtils.equals("*#zdyrs#*", environment)) {
            UiUtil.showMessage(mActivity.getString(R.string.app_show_custom_invironment));
        }
    }

    /**
     * Replaces mActionBean with the "JUMP_H5_BY_WEB_VIEW" action from ActionHolder, aims it at the
     * landing URL, and then dismisses the splash so that the init callback can route it. Share
     * fields are added only when the subtitle, icon and title are all non-empty. The code requires
     * the action's params.extra to be non-null.
     */
    private void processLandingUrl(MIGUClickReturnDataRef model, MIGUBootScreenDefaultImgDataRef imgData) {
        mActionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        mActionBean.params.location = "OPEN_SCREEN";
        mActionBean.params.url = model.getLandingUrl();
        if (!TextUtils.isEmpty(model.getSubTitle()) && !TextUtils.isEmpty(model.getIcon()) && !TextUtils.isEmpty(model.getTitle())) {
            mActionBean.params.extra.put("shareUrl", model.getLandingUrl());
            mActionBean.params.extra.put("shareTitle", model.getTitle());
            mActionBean.params.extra.put("shareSubTitle", model.getSubTitle());
            mActionBean.params.extra.put("shareImgUrl", model.getIcon());
        }
        if (!TextUtils.isEmpty(model.getLandingUrl())) {
            mActionBean.params.extra.put("landingurl", model.getLandingUrl());
        }
        if (!TextUtils.isEmpty(imgData.getImage())) {
            mActionBean.params.extra.put("imgUrl", imgData.getImage());
        }
        if (!TextUtils.isEmpty(model.getDeeplink())) {
            mActionBean.params.extra.put("deeplink", model.getDeeplink());
        }
        if (!TextUtils.isEmpty(model.getTitle())) {
            mActionBean.params.extra.put("Title", model.getTitle());
        }
        if (!TextUtils.isEmpty(model.getSubTitle())) {
            mActionBean.params.extra.put("SubTitle", model.getSubTitle());
        }
        if (mSplashView != null) {
            mSplashView.dismissSplashView(true);
        }
    }


    /**
     * Same as the image overload, but the image URL comes from the video ad item.
     */
    private void processLandingUrl(MIGUClickReturnDataRef model, MIGUBootScreenVideoAdDataRef imgData) {
        mActionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        mActionBean.params.location = "OPEN_SCREEN";
        mActionBean.params.url = model.getLandingUrl();
        if (!TextUtils.isEmpty(model.getSubTitle()) && !TextUtils.isEmpty(model.getIcon()) && !TextUtils.isEmpty(model.getTitle())) {
            mActionBean.params.extra.put("shareUrl", model.getLandingUrl());
            mActionBean.params.extra.put("shareTitle", model.getTitle());
            mActionBean.params.extra.put("shareSubTitle", model.getSubTitle());
            mActionBean.params.extra.put("shareImgUrl", model.getIcon());
        }
        if (!TextUtils.isEmpty(model.getLandingUrl())) {
            mActionBean.params.extra.put("landingurl", model.getLandingUrl());
        }
        if (!TextUtils.isEmpty(imgData.getImage())) {
            mActionBean.params.extra.put("imgUrl", imgData.getImage());
        }
        if (!TextUtils.isEmpty(model.getDeeplink())) {
            mActionBean.params.extra.put("deeplink", model.getDeeplink());
        }
        if (!TextUtils.isEmpty(model.getTitle())) {
            mActionBean.params.extra.put("Title", model.getTitle());
        }
        if (!TextUtils.isEmpty(model.getSubTitle())) {
            mActionBean.params.extra.put("SubTitle", model.getSubTitle());
        }
        if (mSplashView != null) {
            mSplashView.dismissSplashView(true);
        }
    }

    /**
     * Ignores which permissions were granted and continues the splash flow either way. Once the
     * splash has been destroyed, mSplashView is null and nothing happens.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mSplashView != null) {
            initSplashData(activity);
        }
    }

    /**
     * Drops the references to the activity, view and pending action. Callbacks that arrive later
     * see null and skip their view work.
     */
    public void onDestory() {
        mActivity = null;
        mSplashView = null;
        mActionBean = null;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Click handler for image boot-screen ads; it keeps the ad item so the image URL can go into
     * the action it builds.
     */
    class VideoAdItemNativeEventL implements MIGUAdItemNativeEventListener {

        private MIGUBootScreenDefaultImgDataRef adItem;

        public VideoAdItemNativeEventL(MIGUBootScreenDefaultImgDataRef adItem) {
            this.adItem = adItem;
        }

        @Override
        public void onAdClick(String type, MIGUClickReturnDataRef clickModel) {
            // Clicks of type "download" or "brand", and clicks without click data, are left
            // entirely to the SDK.
            if (clickModel != null && !TextUtils.equals("download", type) && !TextUtils.equals("brand", type)) {
                String deeplink = clickModel.getDeeplink();
                if (!TextUtils.isEmpty(deeplink)) {
                    if (deeplink.startsWith("inside,") || deeplink.startsWith("miguc://")) {
                        if (deeplink.startsWith("inside,")) {//微应用跳转
                            String[] split = deeplink.split(",");
                            deeplink = split[1];
                        } else if (deeplink.startsWith("miguc://")) {//首页APP内部跳转
                        } else {
                            deeplink = null;
                        }
                        try {
                            String action = Uri.parse(deeplink).getQueryParameter("action");
                            if (!TextUtils.isEmpty(action)) {
                                mActionBean = JSON.parseObject(action, ActionBean.class);
                                // Parsed JSON may omit extra, so a map is created before the ad
                                // details are added.
                                if (mActionBean.params.extra == null) {
                                    mActionBean.params.extra = new HashMap<>();
                                }
                                if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                                    mActionBean.params.extra.put("landingurl", clickModel.getLandingUrl());
                                }
                                if (!TextUtils.isEmpty(adItem.getImage())) {
                                    mActionBean.params.extra.put("imgUrl", adItem.getImage());
                                }
                                if (!TextUtils.isEmpty(clickModel.getDeeplink())) {
                                    mActionBean.params.extra.put("deeplink", clickModel.getDeeplink());
                                }
                                if (mSplashView != null) {
                                    mSplashView.dismissSplashView(true);
                                }
                            } else {
                                // Without an action it falls back to the landing page even when
                                // the landing URL is empty; the video listener checks that first.
                                processLandingUrl(clickModel, adItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!AppUtil.jumpTo(mActivity, deeplink)) {
                        if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                            processLandingUrl(clickModel, adItem);
                        }
                    }
                } else if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                    processLandingUrl(clickModel, adItem);
                }
            }
        }

        @Override
        public void onAdDownloadPrecent(int percent) {

        }

        /**
         * Does nothing; splash exposure is reported from showImage through AdUtils.
         */
        @Override
        public void onAdExposure(MIGUAdError migUAdError) {
        }


    }

    /**
     * 开屏视频广告回调监听
     */
    class VideoMIGUVideoAdItemEvent implements MIGUVideoAdItemEventListener {

        /**
         * Video ad item whose image URL is copied into the click action.
         */
        private MIGUBootScreenVideoAdDataRef adItem;

        public VideoMIGUVideoAdItemEvent(MIGUBootScreenVideoAdDataRef adItem) {
            this.adItem = adItem;
        }

        /**
         * Same routing as the image listener, with three differences: only "download" clicks are
         * ignored, the landing fallback requires a non-empty URL, and everything is inside an
         * outer try. A null type throws at equals and is caught there.
         */
        @Override
        public void onAdClick(String type, MIGUClickReturnDataRef clickModel) {
            try {
                if (clickModel == null || type.equals("download")) {
                    return;
                }
                String deeplink = clickModel.getDeeplink();
                if (!TextUtils.isEmpty(deeplink)) {
                    if (deeplink.startsWith("inside,") || deeplink.startsWith("miguc://")) {
                        if (deeplink.startsWith("inside,")) {//微应用跳转
                            String[] split = deeplink.split(",");
                            // Keeps the second comma-separated part as the URI, as in the image
                            // listener.
                            deeplink = split[1];
                        } else if (deeplink.startsWith("miguc://")) {//首页APP内部跳转
                        } else {
                            deeplink = null;
                        }
                        try {
                            String action = Uri.parse(deeplink).getQueryParameter("action");
                            if (!TextUtils.isEmpty(action)) {
                                mActionBean = JSON.parseObject(action, ActionBean.class);
                                // Ensures extra exists before the landing URL, image and raw deep
                                // link are added.
                                if (mActionBean.params.extra == null) {
                                    mActionBean.params.extra = new HashMap<>();
                                }
                                if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                                    mActionBean.params.extra.put("landingurl", clickModel.getLandingUrl());
                                }
                                if (!TextUtils.isEmpty(adItem.getImage())) {
                                    mActionBean.params.extra.put("imgUrl", adItem.getImage());
                                }
                                if (!TextUtils.isEmpty(clickModel.getDeeplink())) {
                                    mActionBean.params.extra.put("deeplink", clickModel.getDeeplink());
                                }
                                if (mSplashView != null) {
                                    mSplashView.dismissSplashView(true);
                                }
                            } else if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                                processLandingUrl(clickModel, adItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!AppUtil.jumpTo(mActivity, deeplink)) {
                        if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                            processLandingUrl(clickModel, adItem);
                        }
                    }
                } else if (!TextUtils.isEmpty(clickModel.getLandingUrl())) {
                    processLandingUrl(clickModel, adItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This and the following playback callbacks are no-ops; only onAdClick changes splash
         * state.
         */
        @Override
        public void onMute() {
        }

        @Override
        public void onUnMute() {
        }

        @Override
        public void onFullScreen() {
        }

        @Override
        public void onExitFullScreen() {
        }

        @Override
        public void onOver() {
        }

        @Override
        public void onSkip() {
        }

        @Override
        public void onRewind() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPoint(int currentPos) {
        }

        @Override
        public void onFirstQuartile() {
        }

        @Override
        public void onMiddle() {
        }

        @Override
        public void onThirdQuartile() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        /**
         * Download progress is not tracked for the splash video ad.
         */
        @Override
        public void onAdDownloadPrecent(int percent) {
        }
    }

}
