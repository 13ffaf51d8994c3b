/*
 * Interstitial ad layout kept as a single process-wide instance alongside a public static
 * InterstitialAdView. createInterstitialAd validates input, initialises the SDK and, after the
 * manifest check, builds the instance only if none exists. destroy releases and destroys the
 * static view and clears both statics, which lets the next create call build a fresh instance.
 * Every forwarding method reads the static view, so after destroy they all do nothing.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;
import com.zendarel.utils.SdkLog;
import com.zendarel.view.AdLayout;
import com.zendarel.view.InterstitialAdView;

/**
 * 插页广告请求类，包括广告的请求、显示和销毁
 * 
 */
public class MIGUInterstitialAd extends AdLayout {

    /**
     * 对象单例
     */
    private static MIGUInterstitialAd instance;

    /**
     * 广告单元id
     */
    private String adUnitId = "";

    /**
     * 插页广告展示框架
     */
    public static InterstitialAdView interstitialAdView;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    private MIGUInterstitialAd(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     */
    private MIGUInterstitialAd(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        // Assigning the static field means the view belongs to whichever instance was constructed
        // last.
        interstitialAdView = new InterstitialAdView(context, this, adUnitId, adHandler);
    }

    /**
     * 构造插页广告对象
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     * @return 广告对象，权限检查未通过时为null
     */
    public synchronized static MIGUInterstitialAd createInterstitialAd(Context context, String adUnitId) {
        if(context == null || TextUtils.isEmpty(adUnitId)){
            String mes = "Ad_Android_SDK MIGUInterstitialAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, adUnitId);
            throw new NullPointerException(mes);
        }
        AdSdk.init(context);
        if (MIGUInterstitialAd.checkManifest(context)) {
            // Example: create(ctxA, "u1") followed by create(ctxB, "u2") returns the u1 instance;
            // the second context and id are ignored until destroy resets the singleton.
            if (null == instance) {
                instance = new MIGUInterstitialAd(context, adUnitId);
            }
            return instance;
        }
        // Unlike the banner factory, a failed manifest check returns null without logging a hint.
        return null;
    }

    /**
     * 可以用于释放资源
     */
    @Override
    protected void destroy() {
        try {
            // A repeated destroy returns here, because the static view was cleared by the previous
            // run.
            if (null == interstitialAdView) {
                return;
            }
            super.destroy();
            interstitialAdView.release();

            // The view is destroyed directly on the calling thread, and then both statics are
            // cleared so a new instance can be created.
            interstitialAdView.destroy();
            interstitialAdView = null;
            instance = null;
        }
        catch (Exception e) {
            // Exceptions are only printed, not reported. If one occurs before the statics are
            // cleared, the singleton stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 当手动关闭广告窗口时，可以调用该方法
     */
    public void destroyAd() {
        if (null != interstitialAdView) {
            // Closing the view leaves both statics set; only destroy resets the singleton.
            interstitialAdView.close();
        }
    }

    /**
     * 加载广告
     * 
     * @param listener 监听器
     */
    public synchronized void loadAd(MIGUAdListener listener) {
        if (null != interstitialAdView) {
            interstitialAdView.loadAd(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // The superclass runs first and the handler is cleared afterwards. If the superclass
            // throws, the clear is skipped, and the error is reported with code 1 and logged
            // instead of rethrown.
            super.onDetachedFromWindow();
            adHandler.clear();
        }
        catch (Exception e) {
            ErrorReporter.report(1, "InterstitialAd " + e.getMessage(), adUnitId);
            SdkLog.i("Ad_Android_SDK", "Error in InterstitialAd's onDetachedFromWindow: " + e.toString());
        }
    }

    /**
     * 设置广告的尺寸
     * 
     * @param adsize 广告尺寸
     */
    public void setAdSize(MIGUAdSize adsize) {
        if (null != interstitialAdView) {
            interstitialAdView.setAdSize(adsize);
        }
    }

    /**
     * 设置关键字对应的单个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null != interstitialAdView) {
            interstitialAdView.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String... value) {
        if (null != interstitialAdView) {
            interstitialAdView.setParameter(key, value);
        }
    }

    /**
     * 设置请求超时时间
     * 
     * @param timeout 超时时长<br>
     */
    public void setTimeOut(int timeout) {
        if (null != interstitialAdView) {
            interstitialAdView.setTimeOut(timeout);
        }
    }

    /**
     * 显示广告视图（在展示已经关联ad资源的情况下）
     */
    public synchronized void showAd() {
        if (null != interstitialAdView) {
            interstitialAdView.showAd();
        }
    }
}
