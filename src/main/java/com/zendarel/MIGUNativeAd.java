/*
 * Feed ad entry point that validates input, initialises the SDK and builds a NativeAdController,
 * then forwards loads and request parameters to it. Two load paths share the "ad_event" parameter.
 * loadAd removes the parameter and requests 1 to 30 ads. loadEventAd removes it, checks the event
 * id against a JSON array stored in preferences under the ad unit id, and only on a match sets the
 * parameter and requests one ad. Missing configuration or an unknown event is sent to the
 * controller's listener wrapper as error 70204.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.bussiness.nativead.NativeAdController;
import com.zendarel.core.AdSdk;
import com.zendarel.utils.ErrorReporter;
import com.zendarel.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 信息流广告对象<br>
 * 
 */
public class MIGUNativeAd {
    /**
     * 广告类
     */
    private NativeAdController nativeAd;

    /**
     * 广告单元id
     */
    private String mAdUnitId = "";

    /**
     * Needed for the preferences lookup in loadEventAd.
     */
    private Context mContext = null;

    /**
     * 构造信息流视图
     * 
     * @param ctx 上下文
     * @param adUnitId 广告单元
     * @param listener 广告监听器
     */
    public MIGUNativeAd(Context ctx, String adUnitId, MIGUNativeAdListener listener){
        if (ctx == null || TextUtils.isEmpty(adUnitId)) {
            String mes = "Ad_Android_SDK MIGUNativeAd context is null or adUnitId is null";
            ErrorReporter.report(2, mes, adUnitId);
            throw new NullPointerException(mes);
        }
        AdSdk.init(ctx);
        mContext = ctx;
        this.mAdUnitId = adUnitId;
        nativeAd = new NativeAdController(ctx, adUnitId, listener);
    }


    /**
     * 加载信息流广告
     * 
     * @param adCount 广告个数，1-30
     */
    public void loadAd(int adCount) {
        // Clears any event id left by a previous loadEventAd, so a plain load is not sent as an
        // event request.
        removeParameter("ad_event");
        // Example: 0 becomes 1, 100 becomes 30, and 5 passes through unchanged.
        if (adCount > 30) {
            adCount = 30;
        } else if (adCount < 1) {
            adCount = 1;
        }
        nativeAd.loadAd(adCount);
    }

    /**
     * 加载信息流广告
     * 
     * @param eventId 自定义事件ID
     */
    public void loadEventAd(String eventId) {
        //请求事件信息流之前移除参数，避免非事件信息流请求出现事件信息流
        removeParameter("ad_event");
        if (null != nativeAd) {
            boolean isEventExist = false;
            // 没有配置事件需要返回错误
            String eventsJson = (String) SpUtil.get(mContext, mAdUnitId, "");
            JSONArray array;
            // The stored value must be a JSON array of event id strings, for example ["e1","e2"].
            // A missing entry yields the empty default and goes to the error branch below.
            if (!TextUtils.isEmpty(eventsJson)) {
                try {
                    array = new JSONArray(eventsJson);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast to String, and a non-string element raises
                        // ClassCastException, which the JSONException handler does not catch.
                        // eventId must be non-null once the array has elements.
                        String event = (String) array.get(i);
                        if (eventId.equals(event)) {
                            isEventExist = true;
                            // 进行具体的广告请求
                            setParameter("ad_event", eventId);
                            nativeAd.loadAd(1);
                            break;
                        }
                    }
                    // Example: a stored ["a","b"] with eventId "c" produces MIGUAdError(70204).
                    // That code is not below 1000, so it stays 70204 and maps to error type 4.
                    if (!isEventExist && null != nativeAd.listenerWrapper) {
                        MIGUAdError error = new MIGUAdError(70204);
                        nativeAd.listenerWrapper.notifyError(1, error);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON sends the parser message to the listener, and the error is
                    // reported with code 2 only when a listener wrapper exists.
                    if (null != nativeAd.listenerWrapper) {
                        nativeAd.listenerWrapper.notifyError(1, e.getMessage());
                        ErrorReporter.report(2, e.getMessage(), mAdUnitId);
                    }
                }
            } else {
                // No events configured for this ad unit is treated the same as an unknown event.
                if (null != nativeAd.listenerWrapper) {
                    MIGUAdError error = new MIGUAdError(70204);
                    nativeAd.listenerWrapper.notifyError(1, error);
                }

            }

        }

    }

    /**
     * 删除关键字对应参数<br>
     * 
     * @param key 关键字
     */
    public void removeParameter(String key) {
        // Guards against null even though the constructor always sets the controller.
        if (null != nativeAd) {
            nativeAd.removeParameter(key);
        }
    }

    /**
     * 设置关键字对应的单个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String value) {
        if (null != nativeAd) {
            nativeAd.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, int... value) {
        if (null != nativeAd) {
            nativeAd.setParameter(key, value);
        }
    }

    /**
     * 设置关键字对应的多个值<br>
     * 
     * @param key 关键字
     * @param value key对应的值
     */
    public void setParameter(String key, String... value) {
        if (null != nativeAd) {
            nativeAd.setParameter(key, value);
        }
    }

    /**
     * 设置请求超时时间<br>
     * 
     * @param timeout 超时时长
     */
    public void setTimeOut(int timeout) {
        if (null != nativeAd) {
            nativeAd.setTimeOut(timeout);
        }
    }

}
