/*
 * Banner ad layout that, after validating input and initialising the SDK, wraps a BannerAdView
 * reached only through a weak reference. Callers obtain it from createBannerAd, which returns null
 * when the manifest check fails. The public methods other than destroy forward to the inner view
 * and silently do nothing when the reference is null or its target has been collected. destroy
 * releases the inner view and clears the reference, after which every forwarding call becomes a
 * no-op. loadAd, showAd, getAdType and destroy synchronize on the instance; the setters do not.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;
import com.zendarel.utils.SdkLog;
import com.zendarel.view.AdLayout;
import com.zendarel.view.BannerAdView;

import java.lang.ref.WeakReference;

/**
 * Banner广告，包括广告的请求、显示和销毁
 * 
 */
public class MIGUBannerAd extends AdLayout {

    /**
     *  广告单元id
     */
    private String adUnitId = "";

    /**
     *  bannerAdView
     */
    public WeakReference<BannerAdView> bannerAdView;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    private MIGUBannerAd(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     */
    private MIGUBannerAd(Context context, String adUnitId) {
        super(context);
        // The inner view receives this layout and the inherited adHandler. Only a weak reference
        // is kept here, so if nothing else holds the new view it may be collected, and the
        // forwarding calls then do nothing.
        BannerAdView adView = new BannerAdView(context, this, adUnitId, adHandler);
        bannerAdView = new WeakReference<BannerAdView>(adView);
        this.adUnitId = adUnitId;
    }

    /**
     * 构造banner广告对象
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     * @return 广告对象，权限检查未通过时为null
     */
    public static MIGUBannerAd createBannerAd(Context context, String adUnitId) {
        // A null context or a null or empty id is reported with code 2 before the
        // NullPointerException is thrown.
        if (context == null || TextUtils.isEmpty(adUnitId)) {
            String mes = "Ad_Android_SDK MIGUBannerAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, adUnitId);
            throw new NullPointerException(mes);
        }
        // SDK initialisation happens before the manifest check, so it runs even when the factory
        // returns null.
        AdSdk.init(context);
        // checkManifest is inherited from AdLayout. When it fails, a hint is logged and null is
        // returned, so callers must null-check the result.
        if (MIGUBannerAd.checkManifest(context)) {
            return new MIGUBannerAd(context, adUnitId);
        }
        SdkLog.d("Ad_Android_SDK", "please check your uses-permission");

        return null;
    }

    /**
     * 可以用于释放资源
     */
    @Override
    public synchronized void destroy() {
        try {
            // A repeated call returns here without calling super.destroy again, because the
            // reference is cleared at the end of a successful run.
            if (null == bannerAdView) {
                return;
            }
            super.destroy();
            // The referent may already be collected; release is then skipped, but the reference is
            // still cleared.
            if (null != bannerAdView && null != bannerAdView.get()) {
                bannerAdView.get().release();
            }
            bannerAdView = null;
        }
        catch (Exception e) {
            // Failures are printed and reported with code 1, not rethrown. If the exception
            // happens before the reference is cleared, a later destroy runs the whole sequence
            // again.
            e.printStackTrace();
            ErrorReporter.report(1, e.getMessage(), adUnitId);
        }
    }

    /**
     * 获取bannerview的广告类型
     * 
     * @return 广告类型
     */
    public synchronized String getAdType() {
        // Yields null after destroy or once the inner view has been collected.
        String adtype = null;
        if (null != bannerAdView && null != bannerAdView.get()) {
            adtype = bannerAdView.get().getAdType();
        }
        return adtype;
    }

    /**
     * 加载广告
     * 
     * @param listener 监听器
     */
    public synchronized void loadAd(MIGUAdListener listener) {
        // When the inner view is missing the request is dropped, and the listener receives no
        // callback.
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().loadAd(listener);
    }

    /**
     * 设置广告的尺寸
     * 
     * @param adsize 请求时指定的是广告尺寸
     */
    public void setAdSize(MIGUAdSize adsize) {
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().setAdSize(adsize);
    }

    /**
     * 设置关键字对应的单个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().setParameter(key, value);
    }

    /**
     * 设置关键字对应的多个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String... value) {
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().setParameter(key, value);
    }

    /**
     * 设置请求超时时间
     * 
     * @param timeout 超时时长
     */
    public void setTimeOut(int timeout) {
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().setTimeOut(timeout);
    }

    /**
     * 显示广告视图（在展示已经关联ad资源的情况下）
     */
    public synchronized void showAd() {
        if (null == bannerAdView || null == bannerAdView.get()) {
            return;
        }
        bannerAdView.get().showAd();
    }
}
