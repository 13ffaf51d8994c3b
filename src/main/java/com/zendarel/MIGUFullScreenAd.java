package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;
import com.zendarel.utils.SdkLog;
import com.zendarel.view.AdLayout;
import com.zendarel.view.FullScreenAdView;

/**
 * 全屏广告，包括广告的请求、显示和销毁
 * 
 */
public class MIGUFullScreenAd extends AdLayout {

    /**
     * 对象单例
     */
    private static MIGUFullScreenAd instance;

    /**
     * 广告单元id
     */
    private String adUnitId = "";

    /**
     * 全屏广告展示框架
     */
    public static FullScreenAdView fullScreenAdView;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    private MIGUFullScreenAd(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     * @param backAlpha 背景的alpha
     */
    private MIGUFullScreenAd(Context context, String adUnitId, float backAlpha) {
        super(context);
        this.adUnitId = adUnitId;
        // fullScreenAdView is static, so each new ad replaces the shared view and every instance
        // then acts on the latest one.
        fullScreenAdView = new FullScreenAdView(context, this, adUnitId, adHandler, backAlpha);
    }

    /**
     * 构造FullScreen广告对象
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     * @return 广告对象，权限检查未通过时为null
     */
    public static synchronized MIGUFullScreenAd createFullScreenAd(Context context, String adUnitId) {
        // Uses a background alpha of 1.
        return createFullScreenAd(context, adUnitId, 1);
    }

    /**
     * 构造FullScreen广告对象
     * 
     * @param context 上下文
     * @param adUnitId 广告单元id
     * @param backAlpha 背景的alpha，超出0-1时取1
     * @return 广告对象，权限检查未通过时为null
     */
    public static synchronized MIGUFullScreenAd createFullScreenAd(Context context, String adUnitId, float backAlpha) {
        if (context == null || TextUtils.isEmpty(adUnitId)) {
            String mes = "Ad_Android_SDK MIGUFullScreenAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, adUnitId);
            throw new NullPointerException(mes);
        }
        AdSdk.init(context);
        if (MIGUFullScreenAd.checkManifest(context)) {
            // Alpha outside 0..1 becomes 1, e.g. 1.5 or -0.2 become 1; 0 and 1 are kept.
            if (backAlpha < 0 || backAlpha > 1) {
                backAlpha = 1;
            }
            // Unlike the interstitial factory, every successful call builds a new object and
            // replaces instance.
            instance = new MIGUFullScreenAd(context, adUnitId, backAlpha);
            return instance;
        }
        return null;
    }

    /**
     * 可以用于释放资源
     */
    @Override
    protected synchronized void destroy() {
        try {
            // A null view means the ad is already destroyed, so the method does nothing.
            if (null == fullScreenAdView) {
                return;
            }
            super.destroy();
            fullScreenAdView.release();
            // Destroying the view is posted to the view's queue, so it runs after this method
            // returns. The static field and instance are cleared at once.
            final FullScreenAdView view = fullScreenAdView;
            fullScreenAdView = null;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.destroy();
                }
            });
            instance = null;
        }
        catch (Exception e) {
            // Errors are reported with code 1 and not rethrown.
            ErrorReporter.report(1, e.getMessage(), adUnitId);
            e.printStackTrace();
        }
    }

    /**
     * 当手动关闭广告窗口时，可以调用该方法
     */
    public void destroyAd() {
        if (null != fullScreenAdView) {
            // This only closes the window; the static view and instance stay until destroy runs.
            fullScreenAdView.close();
        }
    }

    /**
     * 加载广告
     * 
     * @param listener 监听器
     */
    public synchronized void loadAd(MIGUAdListener listener) {
        if (null != fullScreenAdView) {
            fullScreenAdView.loadAd(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Pending handler work is dropped before the superclass call, so it is cleared even if
            // that call throws.
            adHandler.clear();
            super.onDetachedFromWindow();
        }
        catch (Exception e) {
            ErrorReporter.report(1, "MIGUFullScreenAd " + e.getMessage(), adUnitId);
            SdkLog.i("Ad_Android_SDK", "Error in FullscreenAd's onDetachedFromWindow: " + e.toString());
        }
    }

    /**
     * 设置广告的尺寸
     * 
     * @param adsize 广告尺寸
     */
    public void setAdSize(MIGUAdSize adsize) {
        if (null != fullScreenAdView) {
            fullScreenAdView.setAdSize(adsize);
        }
    }

    /**
     * 设置关键字对应的单个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null != fullScreenAdView) {
            fullScreenAdView.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String... value) {
        if (null != fullScreenAdView) {
            fullScreenAdView.setParameter(key, value);
        }
    }

    /**
     * 设置请求超时时间
     * 
     * @param timeout 超时时长<br>
     */
    public void setTimeOut(int timeout) {
        if (null != fullScreenAdView) {
            fullScreenAdView.setTimeOut(timeout);
        }
    }

    /**
     * 显示广告视图（在展示已经关联ad资源的情况下）
     */
    public synchronized void showAd() {
        if (null != fullScreenAdView) {
            fullScreenAdView.showAd();
        }
    }
}
