/*
 * Requests a wake-up ad and, when one arrives, hands it to AwakenAdActivity through the static
 * itemRef. loadAD picks an ad slot by screen aspect ratio, sets the request parameters and asks
 * for one ad, with this object as the listener. onAdLoaded keeps the first item and starts the
 * activity; onAdFailed only logs.
 */
package com.cmcc.valrerex.foundation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUBootScreenAd;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdDataRef;
import com.zendarel.MIGUBootScreenAdListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AwakenAdUtil  implements MIGUBootScreenAdListener {
    public static MIGUBootScreenAdDataItemRef itemRef;
    private Context mContext;
    private String className;
    /**
     * Slot id shared by all instances and reset at the start of each load.
     */
    private static String AWAKENID = "YOUR_AWAKEN_AD_ID";
    public AwakenAdUtil(Context context, String className){
        mContext = context;
        this.className = className;
    }

    public void loadAD(){
        try {
            // Resetting first keeps an earlier long-screen choice from sticking. Screens taller
            // than 16:9 use the long-screen slot: 2340x1080 gives 2.17 and switches, while
            // 1920x1080 gives exactly 16/9 and does not.
            AWAKENID = "YOUR_AWAKEN_AD_ID";
            //根据宽高比判断
            int deviceHeight = DeviceUtil.getDeviceHeight();
            double result = deviceHeight * 1.0 / DeviceUtil.getDeviceWidth();
            if(result > 16.0 / 9){
                AWAKENID = "YOUR_AWAKEN_AD_ID_LONG_SCREEN";
            }

            MIGUBootScreenAd ad = new MIGUBootScreenAd(mContext, AWAKENID, this);
            ad.setClassName(className);
            ad.setTimeout(1000);
            ad.setParameter("shareable", "true");
            ad.setParameter("boot_cacheable", "true");
            ad.setParameter("geo", SettingManager.getInstance(mContext).getmLongitude()+","+SettingManager.getInstance(mContext).getmLatitude());
            int[] materialStyles = {0, 9};
            ad.setParameter("materialstyles",materialStyles);
            //有手机号时传入电话号码
            if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pnumber",ApplicationContext.getAuthUserBean().mobile);
                    ad.setParameter("ext",jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            ad.loadAd(1);
        }catch(Exception e){
            LogUtil.e("ad error",e);
        }

    }

    @Override
    public void onAdLoaded(MIGUBootScreenAdDataRef adDataRef) {
        LogUtil.e("ad onAdLoaded");
        List<MIGUBootScreenAdDataItemRef> guBootScreenAdDataItems = adDataRef.getBootScreenAdDataItems();
        if(guBootScreenAdDataItems != null && guBootScreenAdDataItems.size() > 0){
            // Only the first item is used. itemRef must be set before the activity starts, because
            // the activity's init reads it. A null or empty list starts nothing.
            itemRef = guBootScreenAdDataItems.get(0);
            Intent intent = new Intent();
            intent.setClass(mContext, AwakenAdActivity.class);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onAdFailed(MIGUAdError adError) {
        LogUtil.e("ad onAdFailed");
    }


}
