/*
 * Declares the share-panel service that other modules get through ARouter as an IProvider, without
 * depending on its implementation. Callers describe content either with a ShareInfoParams object
 * or with positional strings, and choose between share, sharePic and shareMore. Each call takes
 * the host Activity, an anchor View and an OnDismissListener that is told when the panel shows and
 * when it goes away. Setters such as setCollected, setDuration or setCollectBack take no Activity
 * or View, so whatever they configure is kept by the provider instance between calls. Collect
 * state changes are reported back through IFavoriteListener.
 */
package com.valrerex.foundation.modularization.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.modularization.share.callback.ICollectBack;
import com.valrerex.foundation.modularization.share.callback.INoInterestBack;
import com.valrerex.foundation.params.share.ShareInfoParams;

import org.json.JSONObject;

public interface IShareService extends IProvider {

    /**
     * 展示分享面板的回调
     */
    interface OnDismissListener {
        void onShow();
        void onDismiss();
    }

    /**
     * Receives the current collected flag, the star view that displays it and a JSONObject, and
     * reports the resulting state through listener.success; how the JSON is read is left to the
     * implementation.
     */
    public void collectStateHandler(boolean isCollected,View mvCollectStar,JSONObject jsonGetter,
        IFavoriteListener listener);

    public interface IFavoriteListener {
        /**
         * 成功返回
         * @param isCollected 是否被收藏
         */
        public void success(boolean isCollected);
    }


    void setCollectBack(ICollectBack callBack);

    void setLoseInterest(boolean showLoseInterest);
    void setCollected(boolean collected);
    void setDuration(int duration);
    void setNoInterestBack(INoInterestBack noInterestBack);
    void setWayIdListener();
    void setShareContentType(int type);
    void setPromotionResourceType(String promotionResourceType);


    void sharePic(Activity activity, View view, ShareInfoParams shareInfoParams, OnDismissListener listener);
    void share(Activity activity, View view,ShareInfoParams shareInfoParams, OnDismissListener listener);
    void shareMore(Activity activity, View view, ShareInfoParams shareInfoParams, OnDismissListener listener);

    /**
     * The positional overloads mirror the ShareInfoParams ones; each longer share or shareMore
     * variant adds redirectUrl, and the longest adds vrUrl, vrType and actionPageId after it.
     */
    void sharePic(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
                  String shareUrl, String pid, OnDismissListener listener);
    void share(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
               String shareUrl, String pid, OnDismissListener listener);
    void share(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
               String shareUrl, String pid,String redirectUrl, OnDismissListener listener);
    void share(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
               String shareUrl, String pid,String redirectUrl,String vrUrl,int vrType ,String actionPageId, OnDismissListener listener);
    void shareMore(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
                   String shareUrl, String pid, OnDismissListener listener);
    void shareMore(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
                   String shareUrl, String pid,String redirectUrl, OnDismissListener listener);
    void shareMore(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, String imgUrl,
                   String shareUrl, String pid,String redirectUrl,String vrUrl,int vrType ,String actionPageId, OnDismissListener listener);

    /**
     * The Bitmap variants pass the image itself in place of imgUrl, and the first of them takes no
     * pid.
     */
    void sharePic(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, Bitmap bitmap,
                  String shareUrl, OnDismissListener listener);

    void sharePic(Activity activity, View view, String contentId, String contentType, String title, String  subTitle, Bitmap bitmap,
                  String shareUrl, String pid, OnDismissListener listener);

    void show();
    void setNodeId(String mNodeId,String mSelection);
    String getPwIdShareUrl(String url);
    void setActionBean(Action actionBean);
    void setShortcutIntent(Intent shortcutIntent);;

    public String getProbeLocation();
    public String getMgdbId();

}
