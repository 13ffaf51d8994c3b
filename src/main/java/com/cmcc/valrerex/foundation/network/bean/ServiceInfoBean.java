/*
 * Holds a service package's code, name, price, and subscription and refund flags, plus two fixed
 * service-code constants, and derives a shorter display name.
 */
package com.cmcc.valrerex.foundation.network.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

public class ServiceInfoBean {

    public static final String MiGuZSHYXDQY_ALI= "MiGuShiPinZuanShiHuiYuanXuDingQianYue_6BVJVBQXCGU";//钻石会员包月续订自动签约
    public static final String MiGuZSHYBYHF_HF_6= "MiGuShiPinZuanShiHuiYuanBaoYueHuaFei_36T1GYV7RVO";//钻石会员包月（话费）

    public String type;
    public String code;
    public String name;
    public String desc;
    public int price;
    public boolean autoSubscriptionSupport;
    public boolean repeatSubscriptionSupport;
    public boolean supportProlongAuth;
    public boolean supportRefund;

    /**
     * A null or empty name gives "". If name contains a fixed resource string, every occurrence is
     * removed and the method stops. Otherwise the name is cut at the first '[', so "Pack[Month]"
     * becomes "Pack". Only one of the two rules ever applies.
     */
    public String getFormatName(){
        if (TextUtils.isEmpty(name)){
            return "";
        }
        if (name.contains(ApplicationContext.application.getString(R.string.foundation_migu_video))){
            return name.replace(ApplicationContext.application.getString(R.string.foundation_migu_video), "");
        }else if (name.contains("[")){
            return name.substring(0,name.indexOf("["));
        }
        return name;
    }
}
