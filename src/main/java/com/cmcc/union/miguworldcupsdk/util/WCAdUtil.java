/*
 * Fetches ads through the host app's AppCustomInterface and relays the results to a caller's
 * AdCallback. The constructor takes that interface once from WrapinterfaceHelper and loads its
 * list of AdIdBean entries. Private lookups pick the first id of a given type from that list for
 * the image, red-package-rain and video slots, while the overloads taking an explicit ad id skip
 * the list. Each request wraps the caller's callback, so an incomplete result arrives as
 * getAdFail(null) instead of a success: a null ref, an image ad without an image, or a null video
 * list. When no custom interface is available the request is skipped and the caller's callback is
 * never called.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.union.miguworldcupsdk.bean.AdIdBean;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.custominterface.AdCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.AppCustomInterface;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.ArrayList;
import java.util.List;

public class WCAdUtil {

    /**
     * Context handed to every ad request made by this instance.
     */
    private Context mContext;
    /**
     * Starts empty so the id lookups return an empty id when the host supplies no interface; the
     * constructor replaces it with the host's list.
     */
    private List<AdIdBean> mAdIdList = new ArrayList<>();
    private WrapinterfaceHelper mWrapinterfaceHelper;
    /**
     * Captured once in the constructor and used by the red-package and video requests; the two
     * getImgAdInfo overloads fetch a fresh instance instead.
     */
    private AppCustomInterface mAppCustomInterface;

    public WCAdUtil(Context context) {
        mContext = context;
        mWrapinterfaceHelper = new WrapinterfaceHelper();
        // Must be assigned before getAdIdList runs, since the list is loaded only when this field
        // is non-null.
        mAppCustomInterface = mWrapinterfaceHelper.getAppCustomInterface();
        getAdIdList();
    }

    /**
     * Replaces mAdIdList with whatever the host returns; the constructor ignores the return value
     * and relies on the field.
     */
    private List<AdIdBean> getAdIdList() {
        if (null != mAppCustomInterface) {
            mAdIdList = mAppCustomInterface.getAdID();
        }

        return mAdIdList;
    }

    private String getImgADId() {
        String id = "";
        // Linear scan where the first entry of type AD_TYPE_IMG wins; with no match the id stays
        // empty and is still sent with the request.
        for (int i = 0;i < mAdIdList.size();i++) {
            if ("AD_TYPE_IMG".equals(mAdIdList.get(i).getType())) {
                id = mAdIdList.get(i).getId();
                break;
            }
        }

        return id;
    }

    private String getRedPackageADId() {
        String id = "";
        // Same first-match scan, for AD_TYPE_RED_PACKAGE_RAIN.
        for (int i = 0;i < mAdIdList.size();i++) {
            if ("AD_TYPE_RED_PACKAGE_RAIN".equals(mAdIdList.get(i).getType())) {
                id = mAdIdList.get(i).getId();
                break;
            }
        }

        return id;
    }

    private String getVideoADId() {
        String id = "";
        // Same first-match scan, for AD_TYPE_VIDEO.
        for (int i = 0;i < mAdIdList.size();i++) {
            if ("AD_TYPE_VIDEO".equals(mAdIdList.get(i).getType())) {
                id = mAdIdList.get(i).getId();
                break;
            }
        }

        return id;
    }

    /**
     *
     * @param videoDetail 视频信息
     * @param callback 回调
     */
    public void getImgAdInfo(VideoDetailData videoDetail, final AdCallback callback) {

        // Duration and content id default to 0 and empty when no detail is given, and the request
        // still goes out with those values.
        long duration = 0;
        String id = "";
        if (videoDetail != null) {
            if (!TextUtils.isEmpty(videoDetail.getContentTime())) {
                // contentTime is expected to be numeric text; Long.valueOf throws
                // NumberFormatException for anything else, which leaves this method before any
                // request is made.
                duration = Long.valueOf(videoDetail.getContentTime());
            }
            id = videoDetail.getId();
        }

        // A local interface is fetched here and shadows the field of the same name, so this call
        // does not depend on what the constructor captured.
        AppCustomInterface mAppCustomInterface = new WrapinterfaceHelper().getAppCustomInterface();
        if (null != mAppCustomInterface) {
            // This getNativeAd overload takes a duration; the red-package requests use one without
            // it.
            mAppCustomInterface.getNativeAd(mContext, duration, getImgADId(), id, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {
                    // Success is forwarded only when the ref carries a non-empty image; otherwise
                    // the caller gets getAdFail with a null error, so AdCallback implementations
                    // must accept null.
                    if (ref != null && !TextUtils.isEmpty(ref.getImage())) {
                        if (callback != null){
                            callback.getNativeAdSuccess(ref);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {

                }
            });
        }
    }

    /**
     * @param videoBean 视频信息
     * @param adId 广告ID
     * @param callback 回调
     */
    public void getImgAdInfo(VideoBean videoBean,String adId, final AdCallback callback) {

        // Same flow as the VideoDetailData overload, but the duration comes straight from the
        // VideoBean, the content id from PlayHelper.getContentIdForAd, and the ad id from the
        // caller instead of the configured list.
        long duration = 0;
        String id = "";
        if (videoBean != null) {
            duration = videoBean.getDuration();
            id = PlayHelper.getContentIdForAd(videoBean);
        }

        AppCustomInterface appCustomInterface = new WrapinterfaceHelper().getAppCustomInterface();
        if (null != appCustomInterface) {
            appCustomInterface.getNativeAd(mContext, duration, adId, id, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {
                    if (ref != null && !TextUtils.isEmpty(ref.getImage())) {
                        if (callback != null){
                            callback.getNativeAdSuccess(ref);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {
                }
            });
        }
    }

    /**
     * Requests the red-package-rain ad with the id configured for AD_TYPE_RED_PACKAGE_RAIN and the
     * given content id, using the field captured in the constructor.
     */
    public void getRedPackageAdInfo(String contentId, final AdCallback callback) {
        if (null != mAppCustomInterface) {
            mAppCustomInterface.getNativeAd(mContext, getRedPackageADId(), contentId, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {
                    // A red-package ad needs both an image and an icon; a ref with an image but an
                    // empty icon, for example, is reported as getAdFail(null).
                    if (ref != null && !TextUtils.isEmpty(ref.getImage()) && !TextUtils.isEmpty(ref.getIcon())) {
                        if (callback != null){
                            callback.getNativeAdSuccess(ref);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {

                }
            });
        }
    }

    /**
     * 红包雨单独ID
     * @param contentId
     * @param adId
     * @param callback
     */
    public void getRedPackageAdInfo(String contentId, String adId, final AdCallback callback){
        if (null != mAppCustomInterface) {
            // Same as the other overload, except that the caller chooses the ad id instead of the
            // configured list.
            mAppCustomInterface.getNativeAd(mContext, adId, contentId, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {
                    if (ref != null && !TextUtils.isEmpty(ref.getImage()) && !TextUtils.isEmpty(ref.getIcon())) {
                        if (callback != null){
                            callback.getNativeAdSuccess(ref);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {

                }
            });
        }
    }

    /**
     * 视频类型广告
     * @param contentId 对应播放Ad中的contentid
     * @param duraction 视频时长
     */
    public void getVideoAdInfo(String contentId, long duraction, final AdCallback callback) {
        if (null != mAppCustomInterface) {
            // The configured AD_TYPE_VIDEO id is sent together with the content id and the given
            // duration.
            mAppCustomInterface.getVideoAd(mContext, getVideoADId(), contentId, duraction, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                // Native image results are not expected for a video request and are ignored.
                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {

                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {
                    // Only a null list counts as failure; an empty list is still forwarded as
                    // success, so callers must handle zero entries.
                    if (list != null) {
                        if (callback != null){
                            callback.getVideoAdSuccess(list);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 视频类型广告 视频广告单独ID
     * @param contentId 对应播放Ad中的contentid
     * @param duraction 视频时长
     */
    public void getSowingAdInfo(String contentId, String adId, long duraction, final AdCallback callback) {
        if (null != mAppCustomInterface) {
            // Identical to getVideoAdInfo, except that the ad id comes from the caller.
            mAppCustomInterface.getVideoAd(mContext, adId, contentId, duraction, new AdCallback() {
                @Override
                public void getAdFail(MIGUAdError error) {
                    if (callback != null){
                        callback.getAdFail(error);
                    }
                }

                @Override
                public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref) {

                }

                @Override
                public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {
                    if (list != null) {
                        if (callback != null){
                            callback.getVideoAdSuccess(list);
                        }
                    } else {
                        if (callback != null){
                            callback.getAdFail(null);
                        }
                    }
                }
            });
        }
    }


}
