/*
 * Joins the live and video custom interfaces into one contract and adds native and video ad
 * requests, an ad id list, a VIP check and a share view.
 */
package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom;

import android.content.Context;
import android.view.View;

import com.cmcc.union.miguworldcupsdk.bean.AdIdBean;
import com.cmcc.union.miguworldcupsdk.bean.ShareInfo;
import com.cmcc.union.miguworldcupsdk.callback.custominterface.AdCallback;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserVipCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.migulive.MiguLiveCustomInterface;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.miguvideo.MiguVideoCustomInterface;

import java.util.List;

public interface AppCustomInterface extends MiguLiveCustomInterface, MiguVideoCustomInterface {

    /**
     * 广告接口
     **/
    void getNativeAd(Context context, String type, String pageId, AdCallback callback);

    /**
     * Adds a delay in milliseconds; note that getVideoAd takes its delay after pageId, not before
     * type.
     */
    void getNativeAd(Context context, long delayMills, String type, String pageId, AdCallback callback);

    void getVideoAd(Context context, String type, String pageId, long delayMills, AdCallback callback);

    List<AdIdBean> getAdID();

    /**
     * Redeclared from an extended interface, so one implementation serves every parent that
     * declares it.
     */
    @Override
    void isVip(UserVipCallback callback);

    void openShareView(Context context, View anchorView, ShareInfo shareInfo, boolean isVideo, long duration);
}
