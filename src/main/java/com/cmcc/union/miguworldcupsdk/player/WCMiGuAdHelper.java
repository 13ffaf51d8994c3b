/*
 * Loads a native ad for a video and, on success, passes it as an image ad to WCPlayManager for
 * display. The constructor takes the network manager from the application context, keeps the
 * activity for the ad request and asks the host app asynchronously whether the user is VIP,
 * storing the answer in vip. getPauseAd builds a WcMiGuAdObject with the video's id and duration
 * and registers this helper as its listener, and the reply arrives in dataObjectChanged.
 * setWcPlayManager must be called before that reply, or the ad is dropped.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserVipCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.AppCustomInterface;
import com.cmcc.union.miguworldcupsdk.networkobject.WcMiGuAdObject;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import org.json.JSONObject;

public class WCMiGuAdHelper implements BaseObjectListener{

    private Context mContext;
    private Activity mActivity;
    private NetworkManager mNetworkManager;
    private boolean vip;
    private WrapinterfaceHelper wrapinterfaceHelper;
    private WCPlayManager wcPlayManager;
    public WCMiGuAdHelper(Activity activity, WrapinterfaceHelper helper){
        this.mContext = ApplicationContext.application;
        this.mActivity = activity;
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        isVip(helper);
    }
    public void getPauseAd(VideoDetailData data){
        String contentid = "";
        long duration = 0;
        if(data!=null){
            contentid = data.getId();
            if(!TextUtils.isEmpty(data.getContentTime())) {
                // contentTime must be numeric text: "90" gives 90, while non-numeric text makes
                // Long.valueOf throw NumberFormatException; the later cast to int keeps only the
                // low 32 bits.
                duration = Long.valueOf(data.getContentTime());
            }
        }
        WcMiGuAdObject wcMiGuAdObject = new WcMiGuAdObject(mNetworkManager);
        // An empty id is not set, leaving the ad object's own value.
        if(!TextUtils.isEmpty(contentid)){
            wcMiGuAdObject.setContentId(contentid);
        }
        wcMiGuAdObject.setDuration((int)duration);
        wcMiGuAdObject.setListener(this);
        wcMiGuAdObject.loadNativeAd(mActivity,"YOUR_AD_UNIT_ID");
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestId) {
        if(baseObject instanceof WcMiGuAdObject){
            // Only request id 0 is handled, and the native data is cast to the default image type,
            // so that cast requires the loaded ad to be of that type.
            if(requestId == 0){
                MIGUNativeAdDataRef miguNativeAdDataRef = ((WcMiGuAdObject)baseObject).getNativeAdData();
                if(miguNativeAdDataRef!=null){
                    //咪咕走这里监听广告
                    MIGUNativeDefaultImgDataRef imgAdData = (MIGUNativeDefaultImgDataRef) miguNativeAdDataRef;
                    if(wcPlayManager!=null){
                        wcPlayManager.showWcAdAlert(imgAdData);
                    }
                }
            }
        }
    }

    /**
     * Failures are not handled, so no ad appears and nothing is retried.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {

    }

    /**
     * vip stays false when the helper or its custom interface is null, since no callback is made;
     * otherwise it follows the callback's answer whenever that arrives.
     */
    private void isVip(WrapinterfaceHelper helper){
        if(helper!=null){
            AppCustomInterface appCustomInterface = helper.getAppCustomInterface();
            if(appCustomInterface!=null) {
                appCustomInterface.isVip(new UserVipCallback() {
                    @Override
                    public void userVip(boolean isVip) {
                        if(isVip){
                            vip = true;
                            //vip
                        }else{
                            vip = false;
                            //not vip
                        }
                    }
                });
            }
        }
    }

    public void setWcPlayManager(WCPlayManager wcPlayManager) {
        this.wcPlayManager = wcPlayManager;
    }
}
