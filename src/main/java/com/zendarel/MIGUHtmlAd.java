/*
 * Validates the context and ad unit id, initialises the SDK and builds an HtmlAdController that
 * then receives load requests and single-value parameters. Invalid arguments are reported with
 * code 2 and thrown as a NullPointerException, so any constructed instance holds a controller.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.bussiness.htmlad.HtmlAdController;
import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;

/**
 * 点位注册类
 * 
 */
public class MIGUHtmlAd {

    /**
     * 广告类
     */
    private HtmlAdController htmlAd;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param adUnitId 广告单元
     * @param listener 广告监听器
     */
    public MIGUHtmlAd(Context context, String adUnitId, MIGUHtmlAdListener listener) {
        if (context == null || TextUtils.isEmpty(adUnitId)) {
            String mes = "Ad_Android_SDK MIGUHtmlAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, adUnitId);
            throw new NullPointerException(mes);
        }

        AdSdk.init(context);

        htmlAd = new HtmlAdController(context, adUnitId, listener);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // No null guard here, unlike setParameter; the constructor guarantees the controller is
        // set.
        htmlAd.loadAd();
    }

    /**
     * 设置关键字对应的单个值
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null != htmlAd) {
            htmlAd.setParameter(key, value);
        }
    }
}
