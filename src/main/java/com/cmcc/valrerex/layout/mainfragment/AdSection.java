/*
 * Shows one native ad as a list row. Inside content pages it is a smaller card with margins;
 * elsewhere it is a taller card with text underneath. The constructor reads the programme id and
 * duration from the section JSON and passes them into the AdObject built by createDataObject.
 * bindData then draws the first returned ad or, while none is present, asks for a refresh and
 * collapses the row. Binding also records what was shown in map and adExposeTag, which exposeData
 * and getAdExposeTag later use for exposure reporting.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咪咕原生广告Section
 */

public class AdSection extends MGSection {

    private AdObject object;
    /**
     * An empty value means the section is not tied to a programme, and this switches bindData's
     * sizing and extra views.
     */
    private String mContentId  = "";
    private long mDuration = 0l;
    /**
     * Holds NO_EXPOSE until an ad is bound, then the section path followed by the JSON of map.
     */
    private String adExposeTag = "NO_EXPOSE";
    /**
     * Exposure parameters from the last bind (adId, mContentId, imgUrl); exposeData sends them
     * again.
     */
    private Map<String, String> map = new HashMap<>();

    public AdSection(NetworkManager networkManager, JSONObject layout, JSONObject section, MGGroup group) {
        super(networkManager, layout, section, group);
        if (section != null) {
            mContentId = section.optString("programmeId");
            mDuration = section.optLong("programmeDuration");
        }
        // If the data object already exists here, it was built before programmeId was read, so the
        // id, duration and page id are pushed into it now; they still reach the request because
        // AdObject reads them in loadData.
        if (this.object != null) {
            if (!TextUtils.isEmpty(mContentId)) {
                this.object.setContentId(mContentId);
            }
            // The long duration is narrowed to int; a missing or zero value stays unsent because
            // AdObject only sends positive values.
            this.object.setDuration((int) mDuration);
            // The parent page id is used as playersource only when there is no programme id.
            if (TextUtils.isEmpty(mContentId) && !TextUtils.isEmpty(group.getParent().getId())) {
                this.object.setPageId(group.getParent().getId());
            }
        }
    }

    @Override
    protected SectionObject createDataObject() {
        JSONObject adInfo = section.optJSONObject("adInfo");

        String adId = null;
        JSONArray jarry = null;
        if (adInfo != null) {
            JSONArray adIdJson = adInfo.optJSONArray("adID");
            if(adIdJson != null&&adIdJson.length()!=0){
                // Only the first slot id is used, trimmed, and material styles are read only when
                // a slot id exists; with no adID, adId stays null and AdObject.loadData makes no
                // request.
                adId = adInfo.optJSONArray("adID").optString(0).trim();
                jarry = adInfo.optJSONArray("materialStyle");
            }
        }
        // The request needs an activity: the presenting fragment's when available, otherwise the
        // app-wide main activity.
        if (presenter instanceof BaseFragment) {
            object = new AdObject(((BaseFragment)presenter).getActivity(),networkManager,adId,jarry,mContentId);
            return object;
        }
        object = new AdObject(ApplicationContext.mainActivity,networkManager,adId,jarry,mContentId);
        return object;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // compStyle AD-01 selects the banner layout; every other style uses the main ad layout.
        if(section.optString("compStyle").equals("AD-01")){
            return R.layout.item_ad_banner;
        }
        return R.layout.item_ad_main;
    }


    @Override
    protected int getItemCountInternal() {
        return 1;
    }

    @Override
    public boolean isLoaded() {
        AdObject adObject = (AdObject)dataObject;
        // Without an ad list, the loading flag decides; after a failure AdObject leaves that flag
        // true.
        if (adObject.adList == null ) {
            return adObject.isLoading();
        }
        return true;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void bindData(View view, int position) {
        final AdObject adObject = (AdObject)dataObject;
        // No ad yet: request again and hide the row at zero height so it takes no space.
        if(adObject.adList == null){
            refresh();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 0;
            view.setLayoutParams(params);
            view.setVisibility(View.GONE);
            return;
        }
        int width = DeviceUtil.getScreenWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        FrameLayout frameLayout = view.findViewById(R.id.framelayout);
        ViewGroup.LayoutParams frameParam = frameLayout.getLayoutParams();
        if (!TextUtils.isEmpty(mContentId)) {
            ViewGroup.MarginLayoutParams mp;
            // Margins need MarginLayoutParams; when the view holds plain params, a copy is made
            // and params is pointed at it, so setLayoutParams below applies the margins.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                mp = (ViewGroup.MarginLayoutParams) params;
            } else {
                mp = new ViewGroup.MarginLayoutParams(params);
                params = mp;
            }
            mp.setMargins(DeviceUtil.dip2px(view.getContext(),10), DeviceUtil.dip2px(view.getContext(),8), DeviceUtil.dip2px(view.getContext(),10), DeviceUtil.dip2px(view.getContext(),8));
            // A content-page ad uses a 710:120 ratio of the screen width. For example, a 1080 px
            // screen gives (int)(1080*120/710) = 182 px for both the row and the image frame.
            int adHeight = (int) (width * 120 * 1.0d / 710);
            frameParam.height = adHeight;
            params.height = adHeight;
        } else {
            // Elsewhere the image uses a 750:420 ratio, so 1080 px gives 604 px, and the row adds
            // 60 dp below it for the text area.
            int adHeight = (int) (width * 420 * 1.0d / 750);
            params.height = adHeight+ UiUtil.dp2px(60);
            frameParam.height = adHeight;
        }
        view.setLayoutParams(params);
        frameLayout.setLayoutParams(frameParam);
        view.setVisibility(View.VISIBLE);
        // Only the first ad of the list is shown.
        MIGUNativeAdDataRef migNativeAdData = adObject.adList.get(0);
        MGSimpleDraweeView imgContent = view.findViewById(R.id.ad_image);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView desText = view.findViewById(R.id.description_text);
        // Only material style 0 is drawn, as a default image ad; other styles leave the row sized
        // but unfilled.
        if (migNativeAdData.getMaterialStyle() == 0) {
            MIGUNativeDefaultImgDataRef migNativeDefaultImgData = (MIGUNativeDefaultImgDataRef)migNativeAdData;
            imgContent.setImageURI(migNativeDefaultImgData.getImage());
            // Outside content pages the subtitle, divider lines and action button are shown. The
            // button shows a download icon for download ads, is hidden for brand ads and shows a
            // detail link for all others.
            if( TextUtils.isEmpty(mContentId)) {
                View upLine = view.findViewById(R.id.up_line);
                View downLine = view.findViewById(R.id.down_line);
                desText = view.findViewById(R.id.des_text);
                ImageView btnDownLoad = view.findViewById(R.id.iv_download_link);
                upLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
                desText.setVisibility(View.VISIBLE);
                btnDownLoad.setVisibility(View.VISIBLE);
                desText.setText(migNativeDefaultImgData.getSubTitle());
                if ("download".equals(migNativeDefaultImgData.getAdType())) {
                    btnDownLoad.setImageResource(R.drawable.btn_download_app);
                } else if ("brand".equals(migNativeDefaultImgData.getAdType())) {
                    btnDownLoad.setVisibility(View.GONE);
                } else {
                    btnDownLoad.setImageResource(R.drawable.btn_detail_link);
                }
            }
            try {
                // The map and tag are reset first, so the previous ad's values do not carry over.
                map.clear();
                adExposeTag = "NO_EXPOSE";
                if (object != null) {
                    map.put("adId", object.adID);
                }
                map.put("mContentId", mContentId);
                map.put("imgUrl", migNativeDefaultImgData.getImage());
                // The tag is set before the view is handed to AdUtils; any exception is swallowed,
                // leaving the tag at whatever value it had reached.
                adExposeTag = getPath() + new Gson().toJson(map);
                AdUtils.getInstance().viewBindData(migNativeDefaultImgData, view, null, null, getPath(),map,false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 广告暴露。
     */
    public void exposeData() {
        //广告暴露
        AdUtils.getInstance().exposeAdData(null, 1, getPath(),map);
    }

    /**
     * 获取广告是否已暴露标致。
     * 结构：NO_EXPOSE —— 未暴露；新曝光返回：当前 section 的 path + 请求参数
     * @return 广告暴露标记.
     */
    public String getAdExposeTag(){
        return adExposeTag;
    }
}
