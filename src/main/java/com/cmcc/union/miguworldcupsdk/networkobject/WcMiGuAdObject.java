/*
 * Requests native ads from the ad SDK for the live player and passes the outcome back through the
 * BaseObject listener methods. A caller first sets the optional content id, duration and keyword,
 * then calls loadNativeAd with a slot id. Those fields become request parameters only when they
 * are non-empty or positive. The SDK answers through the shared mNativeAdListener. On success the
 * list is stored and notifyDataObjectChanged fires with TAG_NATIVE_AD, after which getNativeAdData
 * returns the first item; on failure the error text is wrapped in JSON and passed to
 * dataObjectFailed. loadData does nothing, so no request is made until loadNativeAd is called.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播上的广告请求处理类
 */
public class WcMiGuAdObject extends BaseObject {
    public static final String PAUSE_AD = "YOUR_PAUSE_AD_SLOT_ID";//暂停广告位

    /**
     * Tag sent with both the change notification and the failure callback, so the receiver can
     * tell this result apart from others.
     */
    public static final int TAG_NATIVE_AD = 0;

    /**
     * Sent as a context duration only when it is greater than zero; the constructor resets it to
     * 0, so it is left out until setDuration gives a positive value.
     */
    private int mDuration = 0;//播放内容时长
    private String mContentKeyword;//正在播放的视频内容所在的栏目
    private String mContentId;//正在播放的视频内容id
    /**
     * Number of ads asked for in loadAd; nothing here changes it, so each request asks for 1.
     */
    private int mCount = 1;

    /**
     * Replaced as a whole by each successful load, and null until the first success.
     */
    private List<MIGUNativeAdDataRef> mNativeAdDataList;


    public WcMiGuAdObject(NetworkManager mNetworkManager) {
        super(mNetworkManager);

        mDuration = 0;
    }

    @Override
    public void loadData() {
    }

    private MIGUNativeAdListener mNativeAdListener = new MIGUNativeAdListener() {

        @Override
        public void onAdLoaded(List<MIGUNativeAdDataRef> adArrays) {
            mNativeAdDataList = adArrays;
            notifyDataObjectChanged(TAG_NATIVE_AD);
        }

        @Override
        public void onAdFailed(MIGUAdError errorCode) {
            // If put throws, the object still reaches the listener, just without the error key.
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("error",errorCode.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(listener != null) {
                listener.dataObjectFailed(WcMiGuAdObject.this, TAG_NATIVE_AD, errorObject);
            }
        }
    };

    /**
     * 视频直播流插贴广告
     * @param activity
     * @param adSlotId 广告位ID
     */
    public void loadNativeAd(Activity activity, String adSlotId) {
        MIGUNativeAd mNativeAd;
        // Without an activity, the application context from ApplicationContext is used to build
        // the request.
        if(activity==null){
            mNativeAd = new MIGUNativeAd(ApplicationContext.application, adSlotId, mNativeAdListener);
        }else {
            mNativeAd = new MIGUNativeAd(activity, adSlotId, mNativeAdListener);
        }
        mNativeAd.setParameter("shareable","true");
        // Sent as "longitude,latitude", read from LocationManager at request time; for example,
        // longitude 116.4 and latitude 39.9 give "116.4,39.9".
        mNativeAd.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());
        if(!TextUtils.isEmpty(mContentId)){
            mNativeAd.setParameter("contentId",mContentId);
        }
        // The phone number is wrapped as a JSON string under ext, as {"pnumber":...}; it is
        // skipped when there is no auth user bean or its mobile is empty.
        if(ApplicationContext.getAuthUserBean()!=null&&!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pnumber",ApplicationContext.getAuthUserBean().mobile);
                mNativeAd.setParameter("ext", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A duration of 90 is sent as context {"duration":"90"}, with the number written as a
        // string.
        if(mDuration>0){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("duration",String.valueOf(mDuration));
                mNativeAd.setParameter("context", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(mContentKeyword)) {
            mNativeAd.setParameter("keyword", mContentKeyword);
        }
        mNativeAd.loadAd(mCount);
    }

    public MIGUNativeAdDataRef getNativeAdData () {
        // Returns null both before any load and when the SDK delivered an empty list.
        return mNativeAdDataList != null && mNativeAdDataList.size()>0 ? mNativeAdDataList.get(0) : null;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setContentKeyword(String contentKeyword) {
        mContentKeyword = contentKeyword;
    }
}
