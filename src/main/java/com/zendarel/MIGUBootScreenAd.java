/*
 * Boot-screen ad entry point. The constructor validates its arguments, initialises the SDK and
 * creates a BootScreenAdController, then forwards loads and request settings to it. The controller
 * is assigned only after validation succeeds, so any constructed instance holds one, although the
 * setters still guard against null. loadAd clamps the requested count into 1..30 before
 * forwarding.
 */
package com.zendarel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendarel.bussiness.bootscreenad.BootScreenAdController;
import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;

/**
 * 开屏广告APP接入类<br>
 * 
 */
public class MIGUBootScreenAd {

    /**
     * 广告类
     */
    private BootScreenAdController bootScreenAd;

    /**
     * 广告单元
     */
    private String mAdUnitId = "";

    /**
     * 开屏广告构造函数
     * 
     * @param ctx 上下文
     * @param adUnitId 广告单元id
     * @param listener 广告回调管理器
     */
    public MIGUBootScreenAd(Context ctx, String adUnitId, MIGUBootScreenAdListener listener) {

        // The id is stored before validation so that the error report below can include it.
        mAdUnitId = adUnitId;
        // A null context or a null or empty id is reported with code 2 and then thrown as a
        // NullPointerException, so no instance is created.
        if (ctx == null || TextUtils.isEmpty(adUnitId)) {
            String mes = "Ad_Android_SDKMIGUBootScreenAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, mAdUnitId);
            throw new NullPointerException(mes);
        }
        // The SDK is initialised before the controller is built, so the controller is created
        // after init has run.
        AdSdk.init(ctx);
        bootScreenAd = new BootScreenAdController(ctx, adUnitId, listener);

    }


    /**
     * 加载广告
     * 
     * @param adCount 广告个数，1-30
     */
    public void loadAd(int adCount) {
        // Example: 45 becomes 30, 0 or -3 becomes 1, and 12 passes through unchanged.
        if (adCount > 30) {
            adCount = 30;
        } else if (adCount < 1) {
            adCount = 1;
        }
        bootScreenAd.loadAd(adCount);
    }
    
    /**
     * 设置请求广告时需要传递的值<br>
     * @param actBundle Bundle
     */
    public void setActBundle(Bundle actBundle) {
        if (null != bootScreenAd) {
            bootScreenAd.setActBundle(actBundle);
        }
    }

    /**
     * 设置Act类全名<br>
     * 
     * @param className 类全名
     */
    public void setClassName(String className) {
        if (null != bootScreenAd) {
            bootScreenAd.setClassName(className);
        }
    }

    /**
     * 设置关键字对应的单个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null != bootScreenAd) {
            bootScreenAd.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, int... value) {
        // The int values are forwarded as one array under the single key.
        if (null != bootScreenAd) {
            bootScreenAd.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String... value) {
        if (null != bootScreenAd) {
            bootScreenAd.setParameter(key, value);
        }
    }

    /**
     * 设置请求超时时间<br>
     * 
     * @param timeout 超时时长
     */
    public void setTimeout(long timeout) {
        if (null != bootScreenAd) {
            bootScreenAd.setTimeout(timeout);
        }
    }
 

}
