/*
 * Requests MIGU SDK native and video ads and holds the results for the UI. Callers set the content
 * id, page id, duration and keyword first, then call a load method. Each load method builds a new
 * SDK ad object, sets request parameters on it, and attaches one of four listeners. Each listener
 * stores its result in a field and reports through the inherited notifyDataObjectChanged with a
 * TAG constant, or through listener.dataObjectFailed with a JSON object holding "error". The
 * getters read the stored results afterwards. loadData does nothing, so requests start only
 * through the explicit load methods.
 */
package com.cmcc.valrerex.foundation.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.MIGUVideoAd;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiGuAdObject extends BaseObject {
    /**
     * Request tags passed to notifyDataObjectChanged and dataObjectFailed, so a receiver can tell
     * which kind of request finished.
     */
    public static final int TAG_NATIVE_AD = 0;
    public static final int TAG_VIDEO_AD = 1;
    public static final int TAG_NATIVE_AI_AD = 2;
    public static final int TAG_SIGN_AD = 3;
    public static final int TAG_SOWING_VIDEO_AD = 4;
    public static final int TAG_RATE_AD = 5;
    public static final int TAG_RATE_SWITCH_AD = 6;
    public static final int TAG_NATIVE_FRAMEAD = 7;

    /**
     * Ad slot identifiers passed as aiAdTag. The native listener compares the tag against these to
     * choose a TAG. An id it does not test, such as ID_LOADING_AD, falls through to TAG_NATIVE_AD.
     */
    public static final String ID_LOADING_AD = "029B93DF46F887DBC68D2511699A0343";

    public static final String AI_LIVE_AD = "B43360FC42458B85A611E7FE0C56E45C";
    public static final String AI_ONDEMAND_AD = "C233CE74C093F760964C31B94676C197";
    public static final String ID_SIGN_AD = "1147955CBA18945928501A5EC3F62CBA";
    public static final String RATE_AD = "FC48F983B4C6D71105C2AD4D2E055DFC";
    public static final String RATE_SWITCH_AD = "D7CC41DC184408331807CBF2E172947C";
    public static final String RED_PACKET_AD_ID = "D02844B98914F54462F6BC1B1CFF7344";
    public static final String RED_PACKET_FRAME_AD_ID = "99A0C1C3C277ACEB34236AC2B302F135";
    public static final String WC_RED_PACKET_AD_ID = "B84520DA468CC31C97A1E7D513882D79";

    /**
     * Holds the last tag given to loadNativeAd or loadRedPacketFrameAd. The native listener reads
     * it when the callback fires, not when the request was made.
     */
    private String aiAdTag = "";
    private String mContentId;
    private String mContentKeyword;
    private String mPageId;
    /**
     * Each list is replaced wholesale by its listener's callback and stays null until the first
     * successful load.
     */
    private List<MIGUNativeAdDataRef> mNativeAdDataList;
    private List<MIGUNativeAdDataRef> mNativeFrameAdDataList;
    /**
     * Shared by both video listeners, so it holds the result of whichever video load finished
     * last.
     */
    private List<MIGUVideoAdDataRef> mVideoAdDataList;
    /**
     * Read only by loadNativeAd; a value of 0 or less leaves out the "context" parameter.
     */
    private int mDuration = 0;

    /**
     * Shared by every loadNativeAd call; aiAdTag decides which TAG a result is reported under.
     */
    private MIGUNativeAdListener mNativeAdListener = new MIGUNativeAdListener() {
        @Override
        public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
            mNativeAdDataList = list;
            // Both AI slot ids map to one tag. For example, aiAdTag RATE_AD reports TAG_RATE_AD,
            // and any unlisted id reports TAG_NATIVE_AD.
            if (AI_LIVE_AD.equals(aiAdTag) || AI_ONDEMAND_AD.equals(aiAdTag)) {
                notifyDataObjectChanged(TAG_NATIVE_AI_AD);
            } else if (ID_SIGN_AD.equals(aiAdTag)) {
                notifyDataObjectChanged(TAG_SIGN_AD);
            } else if (RATE_AD.equals(aiAdTag)) {
                notifyDataObjectChanged(TAG_RATE_AD);
            } else if (RATE_SWITCH_AD.equals(aiAdTag)) {
                notifyDataObjectChanged(TAG_RATE_SWITCH_AD);
            } else if (RED_PACKET_FRAME_AD_ID.equals(aiAdTag)) {
                notifyDataObjectChanged(TAG_NATIVE_FRAMEAD);
            } else {
                notifyDataObjectChanged(TAG_NATIVE_AD);
            }
        }

        // Wraps error.toString() under "error" and uses the same tag mapping as onAdLoaded;
        // nothing is reported when no listener is set.
        @Override
        public void onAdFailed(MIGUAdError error) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", error.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                if (AI_LIVE_AD.equals(aiAdTag) || AI_ONDEMAND_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_NATIVE_AI_AD, json);
                } else if (ID_SIGN_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_SIGN_AD, json);
                } else if (RATE_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_RATE_AD, json);
                } else if (RATE_SWITCH_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_RATE_SWITCH_AD, json);
                } else if (RED_PACKET_FRAME_AD_ID.equals(aiAdTag)) {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_NATIVE_FRAMEAD, json);
                } else {
                    listener.dataObjectFailed(MiGuAdObject.this, TAG_NATIVE_AD, json);
                }
            }
        }

    };

    /**
     * Used only by loadRedPacketFrameAd. It ignores aiAdTag and always reports TAG_NATIVE_FRAMEAD.
     */
    private MIGUNativeAdListener mNativeFrameAdListener = new MIGUNativeAdListener() {
        @Override
        public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
            mNativeFrameAdDataList = list;
            notifyDataObjectChanged(TAG_NATIVE_FRAMEAD);
        }

        @Override
        public void onAdFailed(MIGUAdError error) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", error.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.dataObjectFailed(MiGuAdObject.this, TAG_NATIVE_FRAMEAD, json);
            }
        }

    };

    /**
     * Used by loadVideoAd; successes and failures are reported under TAG_VIDEO_AD.
     */
    private MIGUVideoAdListener mVideoAdListener = new MIGUVideoAdListener() {
        @Override
        public void onAdLoaded(ArrayList<MIGUVideoAdDataRef> ads) {
            mVideoAdDataList = ads;
            notifyDataObjectChanged(TAG_VIDEO_AD);
        }

        @Override
        public void onAdFailed(MIGUAdError error) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", error.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.dataObjectFailed(MiGuAdObject.this, TAG_VIDEO_AD, json);
            }
        }

    };

    /**
     * Used by loadSowingVideoAd. It writes the same mVideoAdDataList as mVideoAdListener but
     * reports TAG_SOWING_VIDEO_AD.
     */
    private MIGUVideoAdListener mSowingVideoAdListener = new MIGUVideoAdListener() {

        @Override
        public void onAdLoaded(ArrayList<MIGUVideoAdDataRef> ads) {
            mVideoAdDataList = ads;
            notifyDataObjectChanged(TAG_SOWING_VIDEO_AD);
        }

        @Override
        public void onAdFailed(MIGUAdError error) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", error.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.dataObjectFailed(MiGuAdObject.this, TAG_SOWING_VIDEO_AD, json);
            }
        }
    };

    /**
     * Passed to loadAd by both native loads and never changed in this class.
     */
    private int mCount = 1;

    public MiGuAdObject(NetworkManager mNetworkManager) {
        super(mNetworkManager);
        mDuration = 0;
    }

    @Override
    public void loadData() {

    }

    /**
     * The content id, page id, duration and keyword must be set before this call, because they are
     * read only at request time.
     */
    public void loadNativeAd(Activity context, String aiAdTag) {
        this.aiAdTag = aiAdTag;
        // For shielded content the failure, with "No AD", is reported synchronously and no SDK
        // object is created.
        if (VariableConstant.getInstance().isAdShield(mContentId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", "No AD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                if (AI_LIVE_AD.equals(aiAdTag) || AI_ONDEMAND_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(this, TAG_NATIVE_AI_AD, json);
                } else if (ID_SIGN_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(this, TAG_SIGN_AD, json);
                } else if (RATE_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(this, TAG_RATE_AD, json);
                } else if (RATE_SWITCH_AD.equals(aiAdTag)) {
                    listener.dataObjectFailed(this, TAG_RATE_SWITCH_AD, json);
                } else {
                    listener.dataObjectFailed(this, TAG_NATIVE_AD, json);
                }
            }
            return;
        }
        MIGUNativeAd mUmeNativeAd;
        // A null activity falls back to the application context, so the request can still be made.
        if (null == context){
            mUmeNativeAd = new MIGUNativeAd(ApplicationContext.application, aiAdTag, mNativeAdListener);
        } else{
            mUmeNativeAd = new MIGUNativeAd(context, aiAdTag, mNativeAdListener);
        }

        mUmeNativeAd.setParameter("shareable", "true");
        // Sent as "longitude,latitude"; for example, longitude 116.4 and latitude 39.9 give
        // "116.4,39.9".
        mUmeNativeAd.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());
        if (!TextUtils.isEmpty(mContentId)){
            mUmeNativeAd.setParameter("contentId", mContentId);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            mUmeNativeAd.setParameter("playersource", mPageId);
        }
        // Sent only when a user is logged in with a non-empty mobile, as {"pnumber": mobile}.
        if (ApplicationContext.getAuthUserBean() != null && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            try {
                JSONObject json = new JSONObject();
                json.put("pnumber", ApplicationContext.getAuthUserBean().mobile);
                mUmeNativeAd.setParameter("ext", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For example, mDuration 30 gives context {"duration":"30"}, with the number sent as a
        // string.
        if (mDuration > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("duration",String.valueOf(mDuration));
                mUmeNativeAd.setParameter("context", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mContentKeyword)){
            mUmeNativeAd.setParameter("keyword", mContentKeyword);
        }

        // Results arrive asynchronously on mNativeAdListener.
        mUmeNativeAd.loadAd(mCount);
    }

    /**
     * 加载红包框版广告
     *
     * @param context
     * @param aiAdTag
     * @param duration
     * @param materialStyles
     */
    public void loadRedPacketFrameAd(Activity context, String aiAdTag, String duration, int[] materialStyles) {
        // Overwrites the shared aiAdTag even though mNativeFrameAdListener ignores it, so a
        // pending loadNativeAd callback then reads this value.
        this.aiAdTag = aiAdTag;
        if (VariableConstant.getInstance().isAdShield(mContentId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", "No AD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                // When shielded, the failure is always reported as TAG_NATIVE_FRAMEAD.
                listener.dataObjectFailed(this, TAG_NATIVE_FRAMEAD, json);
            }
            return;
        }
        MIGUNativeAd mUmeNativeAd;
        if (null == context){
            mUmeNativeAd = new MIGUNativeAd(ApplicationContext.application, aiAdTag, mNativeFrameAdListener);
        } else{
            mUmeNativeAd = new MIGUNativeAd(context, aiAdTag, mNativeFrameAdListener);
        }

        mUmeNativeAd.setParameter("shareable", "true");
        mUmeNativeAd.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());
        if (!TextUtils.isEmpty(mContentId)){
            mUmeNativeAd.setParameter("contentId", mContentId);
        }
        try {
            // Uses the duration argument, not mDuration. Null, empty or "0" leave out "context";
            // "15" gives {"duration":"15"}. No "playersource" is sent here.
            if (!TextUtils.isEmpty(duration) && !"0".equals(duration)) {
                JSONObject json = new JSONObject();
                json.put("duration", duration);
                mUmeNativeAd.setParameter("context", json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as an int array, and only when it has at least one element.
        if (null != materialStyles && 0 < materialStyles.length) {
            mUmeNativeAd.setParameter("materialstyles", materialStyles);
        }
        if (ApplicationContext.getAuthUserBean() != null && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            try {
                JSONObject json = new JSONObject();
                json.put("pnumber", ApplicationContext.getAuthUserBean().mobile);
                mUmeNativeAd.setParameter("ext", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mContentKeyword)){
            mUmeNativeAd.setParameter("keyword", mContentKeyword);
        }
        mUmeNativeAd.loadAd(mCount);
    }

    /**
     * 加载视频广告
     *
     * @param context
     * @param aiAdTag
     * @param duration
     */
    public void loadVideoAd(Activity context, String aiAdTag, int duration) {
        // When shielded this returns without any callback, so no success or failure is ever
        // reported.
        if (VariableConstant.getInstance().isAdShield(mContentId)) {
            return;
        }
        MIGUVideoAd mUmeVideoAd = null;
        // If construction throws, the message is logged and the request is dropped without calling
        // dataObjectFailed.
        try {
            mUmeVideoAd = new MIGUVideoAd(context, aiAdTag, mVideoAdListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return;
        }
        mUmeVideoAd.setParameter("shareable", "true");
        // The minimum and maximum duration are sent as the strings "15" and "90".
        mUmeVideoAd.setParameter("minduration", "15");
        mUmeVideoAd.setParameter("maxduration", "90");
        if (!TextUtils.isEmpty(mContentId)){
            mUmeVideoAd.setParameter("contentId", mContentId);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            mUmeVideoAd.setParameter("playersource", mPageId);
        }
        if (ApplicationContext.getAuthUserBean() != null && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            try {
                JSONObject json = new JSONObject();
                json.put("pnumber", ApplicationContext.getAuthUserBean().mobile);
                mUmeVideoAd.setParameter("ext", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // "context" is always sent here: duration 0 gives "{}", and 45 gives {"duration":"45"}.
        try {
            JSONObject json = new JSONObject();
            if (duration > 0) {
                json.put("duration", String.valueOf(duration));
            }
            mUmeVideoAd.setParameter("context", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mContentKeyword)){
            mUmeVideoAd.setParameter("keyword", mContentKeyword);
        }
        mUmeVideoAd.setAdSize(1280, 720);
        mUmeVideoAd.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());
        // Results arrive on mVideoAdListener and are stored in mVideoAdDataList.
        mUmeVideoAd.startRequestAd(6);
    }


    /**
     * Same request as loadVideoAd except that "playersource" is not sent and results go to
     * mSowingVideoAdListener.
     */
    public void loadSowingVideoAd(Activity context, String aiAdTag, int duration) {
        if (VariableConstant.getInstance().isAdShield(mContentId)) {
            return;
        }
        MIGUVideoAd mUmeVideoAd = null;
        try {
            mUmeVideoAd = new MIGUVideoAd(context, aiAdTag, mSowingVideoAdListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return;
        }
        mUmeVideoAd.setParameter("shareable", "true");
        mUmeVideoAd.setParameter("minduration", "15");
        mUmeVideoAd.setParameter("maxduration", "90");
        if (!TextUtils.isEmpty(mContentId)){
            mUmeVideoAd.setParameter("contentId", mContentId);
        }
        if (ApplicationContext.getAuthUserBean() != null && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            try {
                JSONObject json = new JSONObject();
                json.put("pnumber", ApplicationContext.getAuthUserBean().mobile);
                mUmeVideoAd.setParameter("ext", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject json = new JSONObject();
            if (duration > 0) {
                json.put("duration", String.valueOf(duration));
            }
            mUmeVideoAd.setParameter("context", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mContentKeyword)){
            mUmeVideoAd.setParameter("keyword", mContentKeyword);
        }
        mUmeVideoAd.setAdSize(1280, 720);
        mUmeVideoAd.setParameter("geo", LocationManager.getInstance().getmLongitude() + "," + LocationManager.getInstance().getmLatitude());
        mUmeVideoAd.startRequestAd(6);
    }

    /**
     * Returns only the first native ad, or null before any load and after an empty result.
     */
    public MIGUNativeAdDataRef getNativeAdData() {
        if (mNativeAdDataList != null && mNativeAdDataList.size() > 0) {
            return mNativeAdDataList.get(0);
        }
        return null;
    }

    /**
     * Filled only by loadRedPacketFrameAd; returns null otherwise.
     */
    public MIGUNativeAdDataRef getNativeFrameAdData() {
        if (mNativeFrameAdDataList != null && mNativeFrameAdDataList.size() > 0) {
            return mNativeFrameAdDataList.get(0);
        }
        return null;
    }

    /**
     * Returns the stored list itself, which may be null; a later video callback replaces the field
     * but does not change this reference.
     */
    public List<MIGUVideoAdDataRef> getVideoAdDataList() {
        return mVideoAdDataList;
    }

    /**
     * Also feeds the shield check, so it must be set before a load call to take effect.
     */
    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setContentKeyword(String contentKeyword) {
        this.mContentKeyword = contentKeyword;
    }
}
