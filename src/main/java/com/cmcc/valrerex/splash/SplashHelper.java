/*
 * Requests one boot-screen ad through MIGUBootScreenAd and turns the outcome into one decision for
 * a SplashDataListener: show an image item, show a video item, or skip. loadSplashAd stores the
 * listener and starts the request with this object as the SDK callback, so onAdLoaded and
 * onAdFailed use the listener from the latest loadSplashAd call. Every failure path ends in skip()
 * when a listener is set: an exception before the request, an SDK error, an unusable result, or an
 * error while handling the result.
 */
package com.cmcc.valrerex.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUBootScreenAd;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdDataRef;
import com.zendarel.MIGUBootScreenAdListener;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenDefaultImgDataRef;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenVideoAdDataRef;

import java.util.List;

import org.json.JSONObject;

/**
 * spahsh 工具类
 */
public class SplashHelper implements MIGUBootScreenAdListener {

    private SplashDataListener mSplashDataListener;

    /**
     * 加载闪屏数据
     */
    public void loadSplashAd(Context context, SplashDataListener listener) {
        mSplashDataListener = listener;
        try {
            // The target activity class name, a bundle carrying a string resource under "key" and
            // a timeout value of 1000 are handed to the ad object before loading.
            MIGUBootScreenAd   bootScreenAd = new MIGUBootScreenAd(context,"YOUR_AD_UNIT_ID",this);
            bootScreenAd.setClassName("com.cmcc.valrerex.MainActivity");
            Bundle bundle = new Bundle();
            bundle.putString("key",MGApplication.getInstance().getString(R.string.app_open_phone_jump));
            bootScreenAd.setActBundle(bundle);
            bootScreenAd.setTimeout(1000L);
            bootScreenAd.setParameter("shareable", "true");
            bootScreenAd.setParameter("boot_cacheable", "true");
            // geo is sent as longitude then latitude, joined by a comma; for example, 116.4 and
            // 39.9 give "116.4,39.9".
            bootScreenAd.setParameter("geo",SettingManager.getInstance(context).getmLongitude() + "," + SettingManager.getInstance(context).getmLatitude());
            // Only material styles 0 and 9 are requested because onAdLoaded handles only those
            // two: 0 as an image and 9 as a video.
            int [] materials = {0,9};
            bootScreenAd.setParameter("materialstyles", materials);
            // The logged-in user's mobile number goes into ext as a JSON object under "pnumber",
            // and only when it is non-empty.
            if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)){
                JSONObject json = new JSONObject();
                json.put("pnumber",ApplicationContext.getAuthUserBean().mobile);
                bootScreenAd.setParameter("ext",json.toString());
            }
            bootScreenAd.loadAd(1);

        } catch (Exception e) {
            // Any failure while building or sending the request still gives the caller a decision,
            // so the app moves past the splash.
            e.printStackTrace();
            if (mSplashDataListener != null) {
                mSplashDataListener.skip();
                LogUtil.d("splash, skip --> 请求前异常");
            }
        }
    }

    /**
     * Only the first returned item is used, and its material style decides the cast. A null or
     * empty list, or any style other than 0 or 9, leads to skip. A cast or other exception during
     * handling is caught and also becomes skip.
     */
    @Override
    public void onAdLoaded(MIGUBootScreenAdDataRef miguBootScreenAdDataRef) {
        try {
            List<MIGUBootScreenAdDataItemRef> bootScreens = miguBootScreenAdDataRef.getBootScreenAdDataItems();
            if (bootScreens != null && bootScreens.size() > 0) {
                MIGUBootScreenAdDataItemRef bootScreen = bootScreens.get(0);
                if (bootScreen.getMaterialStyle() == 0) {//图片
                    MIGUBootScreenDefaultImgDataRef imgDataRef = (MIGUBootScreenDefaultImgDataRef) bootScreen;
                    if (mSplashDataListener != null) {
                        mSplashDataListener.showImage(imgDataRef);
                    }
                    return;
                } else if (bootScreen.getMaterialStyle() == 9) {//视频
                    MIGUBootScreenVideoAdDataRef videoDataRef = (MIGUBootScreenVideoAdDataRef) bootScreen;
                    if (mSplashDataListener != null) {
                        mSplashDataListener.showVideo(videoDataRef);
                    }
                    return;
                }
            }
            if (mSplashDataListener != null) {
                mSplashDataListener.skip();
                LogUtil.d("splash, skip --> 返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mSplashDataListener != null) {
                mSplashDataListener.skip();
                LogUtil.d("splash, skip --> 返回数据处理异常");
            }
        }
    }

    /**
     * The error details are not inspected; any load failure skips the splash.
     */
    @Override
    public void onAdFailed(MIGUAdError miguAdError) {
        if (mSplashDataListener != null) {
            mSplashDataListener.skip();
            LogUtil.d("splash, skip --> 请求失败");
        }
    }

    /**
     * 获取广告的回调
     */
    public interface SplashDataListener {
        /**
         * Receives the first item when its material style is 0; showVideo below receives it when
         * the style is 9.
         */
        void showImage(MIGUBootScreenDefaultImgDataRef imgDataRef);

        void showVideo(MIGUBootScreenVideoAdDataRef videoDataRef);

        /**
         * Called whenever no ad can be shown.
         */
        void skip();
    }
}
