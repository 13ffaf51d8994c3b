/*
 * Builds a native ad request for one section and turns the ad SDK's callbacks into section data.
 * loadData first checks the global shield list for the content id. When the id is shielded it
 * reports a failure without making a request; otherwise it creates the ad, sets parameters from
 * the fields and asks for a single ad. onAdLoaded keeps the returned list in adList for the
 * section to render, and onAdFailed passes the error to the listener. The content id, page id,
 * duration and keyword are read only inside loadData, so their setters must run before it.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咪咕原生广告请求数据
 */

public class AdObject extends SectionObject implements MIGUNativeAdListener {

    private MIGUNativeAd ad;
    /**
     * Filled by onAdLoaded and null until an ad arrives; the section treats null as nothing to
     * show yet.
     */
    public  List<MIGUNativeAdDataRef> adList;
    protected String adID;
    protected JSONArray adMaterialStyles;
    /**
     * Number of ads asked for in loadAd; the constructor fixes it at 1.
     */
    private int count;

    public String contentId;
    public String contentKeyWord;
    private Activity activity;
    /**
     * 作品时长
     */
    private int mDuration;
    /**
     * 作品所在页 id，存在 contentId 为空的时候
     */
    private String mPageId;

    public AdObject(Activity activity, NetworkManager networkManager,String adID, JSONArray adMaterialStyles,String id) {
        super(networkManager);
        this.activity = activity;
        this.adID = adID;
        this.contentId = id;
        count = 1;
        this.adMaterialStyles = adMaterialStyles;
        // -1 marks the duration as unknown; loadData sends it only when it is above zero.
        mDuration = -1;
    }


    @Override
    public void loadData() {
      boolean isShield =  VariableConstant.getInstance().isAdShield(contentId);
      // A shielded content id gets the failure callback with request type 0 and the error No AD,
      // and no request is made.
      if(isShield){
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("error", "No AD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(listener != null){
                listener.dataObjectFailed(this,0,errorJson);
            }
            return;
        }
        // Without an activity or an ad slot id there is nothing to request, and neither success
        // nor failure is reported.
        if (this.activity == null || TextUtils.isEmpty(this.adID)) {
            return;
        }
        this.ad = new MIGUNativeAd(this.activity, adID,this);
        // parameter是广告相关的设置项，key-value字符串对
        ad.setParameter("shareable", "true");// 是否支持分享
        if (adMaterialStyles != null && adMaterialStyles.length() > 0) {
            int[] intArray = new int[adMaterialStyles.length()];
            for (int i=0; i<adMaterialStyles.length(); i++) {
                // Each style entry is parsed as an int, so a non-numeric entry throws
                // NumberFormatException here.
                intArray[i] = Integer.parseInt(adMaterialStyles.optString(i));
            }
            ad.setParameter("materialstyles", intArray);// 素材样式
        }
        if (!TextUtils.isEmpty(contentId)) {
            ad.setParameter("contentId", contentId);// 播放单元 id，此处为节目 id
        }
        // The page id is sent only when set, and the section sets it only when there is no content
        // id.
        if (!TextUtils.isEmpty(mPageId)) {
            ad.setParameter("playersource", mPageId);// 播放作品所在页 id
        }
        if (!TextUtils.isEmpty(contentKeyWord)) {
            ad.setParameter("keyword", contentKeyWord);// 播放单元关键词
        }
        // Sent as longitude, then a comma, then latitude, for example 116.4,39.9.
        ad.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());// 经纬度

        // The user's mobile number goes into the ext JSON only when one is present.
        if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            try {
                JSONObject ext = new JSONObject();
                ext.put("pnumber", ApplicationContext.getAuthUserBean().mobile);// 用户手机
                ad.setParameter("ext", ext.toString());// 扩展位
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mDuration > 0) {
            try {
                JSONObject context = new JSONObject();
                context.put("duration", String.valueOf(mDuration));// 作品时长
                ad.setParameter("context", context.toString());// 上下文
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ad.loadAd(count);
    }

    @Override
    public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
        this.isLoading = false;

        // The ad list is kept apart from data; data becomes an empty object, and listeners are
        // told with request type 0.
        this.adList = list;
        this.data = new JSONObject();
        notifyDataObjectChanged(0);
    }

    @Override
    public void onAdFailed(MIGUAdError migadError) {
        // The flag is set to true here; AdSection.isLoaded returns this flag while adList is null,
        // so after a failure it reports the section as loaded.
        this.isLoading = true;
        this.data = new JSONObject();
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("error", migadError.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(listener != null){
            listener.dataObjectFailed(this,0,errorJson);
        }
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

}
