/*
 * Shows a popup for choosing among a video's media-file rates, reversing the given order before
 * handing the list to RateListAdapter. It slides up from the bottom in vertical full-screen mode
 * and in from the right otherwise. setRateData shows an optional image and passes it, with
 * location and content id, to AdUtils. It must run after initView has bound rateImg, and after
 * setLocation and setContentId if their values are to be included. Tapping a row hands its rate to
 * onItemClick and closes the popup.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.RateListAdapter;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractRatePopupWindow extends BasePopupWindow {
    private VideoInfoBean.BodyBean.MediaFilesBean mCurrentRate;
    private boolean isVerticalFullScreen;
    private List<VideoInfoBean.BodyBean.MediaFilesBean> mRates;
    private SharedPreferencesHelper mSpHelper;
    private MGSimpleDraweeView rateImg;
    private MIGUNativeDefaultImgDataRef mMiguNativeDefaultImgDataRef;
    private String mContentId;
    private String location;

    public AbstractRatePopupWindow(Activity activity, View parentView,
                                   VideoInfoBean.BodyBean.MediaFilesBean currentRate,
                                   List<VideoInfoBean.BodyBean.MediaFilesBean> rates,
                                   boolean isVerticalFullScreen) {
        super(activity, parentView);
        mCurrentRate = currentRate;
        // The list is copied in reverse, e.g. [A, B, C] becomes [C, B, A], leaving the caller's
        // list unchanged; null stays null.
        if (null != rates) {
            List<VideoInfoBean.BodyBean.MediaFilesBean> localRates = new ArrayList<>();
            for (int i = rates.size() - 1; i >= 0; i--) {
                localRates.add(rates.get(i));
            }
            mRates = localRates;
        } else {
            mRates = rates;
        }
        this.isVerticalFullScreen = isVerticalFullScreen;
        mSpHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rate_popup;
    }

    @Override
    public void initView() {
        rateImg = (MGSimpleDraweeView) bind(R.id.img_rate);
        ListView listView = (ListView) bind(R.id.lv_rate_list);
        RateListAdapter rateListAdapter = new RateListAdapter(mActivity, mCurrentRate, mRates, this);
        listView.setAdapter(rateListAdapter);
    }

    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(0));
        // In vertical full screen the popup is as wide as the parent and 70% of half the screen
        // height, e.g. 1920 gives 960 * 0.7 = 672. It uses bottom-left gravity, with the status
        // bar height taken off the parent's y.
        if (isVerticalFullScreen) {
            int mScreenHeight = DeviceUtil.getScreenHeight();
            setWidth(mParentView.getWidth());
            setHeight((int)((mScreenHeight/2) * 0.7));
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.PopupBottomAnimation);
            if (mActivity != null && !mActivity.isFinishing()) {
                int[] location = new int[2];
                mParentView.getLocationInWindow(location);
                showAtLocation(mParentView, Gravity.BOTTOM | Gravity.LEFT, location[0], (location[1] - DeviceUtil.getStatusBarHeight()));
            }
        } else {
            // Otherwise it is 70% of half the screen width, e.g. 1080 gives 540 * 0.7 = 378, as
            // tall as the parent, with top-right gravity.
            setWidth((int)(DeviceUtil.getScreenWidth() / 2 * 0.7));
            setHeight(mParentView.getHeight());
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.PopupRightAnimation);
            if (mActivity != null && !mActivity.isFinishing()) {
                int[] location = new int[2];
                mParentView.getLocationInWindow(location);
                showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        // Each row's view carries its MediaFilesBean as the tag.
        VideoInfoBean.BodyBean.MediaFilesBean tag = (VideoInfoBean.BodyBean.MediaFilesBean) view.getTag();
        onItemClick(tag);
        dismiss();
    }

    public void setRateData(MIGUNativeDefaultImgDataRef imgRateDefinition){
        mMiguNativeDefaultImgDataRef = imgRateDefinition;
        // The image shows only when the reference has a non-empty image URL; a null reference also
        // skips the binding below.
        if(null != mMiguNativeDefaultImgDataRef && !TextUtils.isEmpty(mMiguNativeDefaultImgDataRef.getImage())){
            rateImg.setVisibility(View.VISIBLE);
            rateImg.setImageURI(mMiguNativeDefaultImgDataRef.getImage());
        }else{
            rateImg.setVisibility(View.GONE);
        }
        if (null == mMiguNativeDefaultImgDataRef) {
            return;
        }
        // imgUrl and mContentId travel with the binding; mContentId and location stay null until
        // their setters run.
        Map<String, String> otherMap=new HashMap<>();
        otherMap.put("imgUrl",mMiguNativeDefaultImgDataRef.getImage());
        otherMap.put("mContentId",mContentId);
        AdUtils.getInstance().viewBindData(mMiguNativeDefaultImgDataRef, rateImg, null, location,otherMap);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public abstract void onItemClick(VideoInfoBean.BodyBean.MediaFilesBean rate);
}
