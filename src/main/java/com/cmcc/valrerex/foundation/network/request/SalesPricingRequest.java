/*
 * Builds a pricing query for one goods item. The constructor sets the channel and a default goods
 * type. Each init method first copies the active user into userId and goodsProperties, then sets
 * the goods id, sometimes the type, and adds resource and version entries. toParams wraps the
 * serialized object in brackets, so the body is a one-element JSON array. That array is encoded by
 * FormatUtils.formatEncode and sent together with fixed client and key entries.
 */
package com.cmcc.valrerex.foundation.network.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取价格请求
 */
public class SalesPricingRequest {
    public Map<String, String> goodsProperties;
    public String channelId;
    public String userId;
    public String goodsType;
    public String goodsId;
    public String productIds;
    public String googleProductId;
    public static final String DIAMEND_PRODUCT_ID = "2028601113";//钻石体会产品id
    public static final String BLACK_DIAMEND_PRODUCT_ID = "2028600262";//黑钻体会产品id

    public SalesPricingRequest() {
        this.channelId = ChannelUtil.getChannelId();
        this.goodsType = "MIGU_SPORTS_MEMBER";

    }

    /**
     * With no active account nothing changes, so userId and goodsProperties keep any earlier
     * values. With one, goodsProperties is replaced by a new map, dropping entries from earlier
     * init calls. The phone number is added only when the mobile is non-empty.
     */
    private void settingUserId() {
        if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
            User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
            userId = user.getUid();

            goodsProperties = new HashMap<>(1);
            if (!TextUtils.isEmpty(user.getMobile())) {
                goodsProperties.put("phoneNumber", user.getMobile());
            }
        }
    }

    /**
     * 初始化黑钻价格
     */
    public void initBlackDiamend() {
        // goodsType is not set here, so it keeps the constructor default unless another init
        // method changed it earlier; unlike the other init methods, no appVersion entry is added.
        settingUserId();
        goodsId = BLACK_DIAMEND_PRODUCT_ID;
        productIds=BLACK_DIAMEND_PRODUCT_ID;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(1);
        }
        goodsProperties.put("resourceId", "630346973");
    }

    /**
     * 初始化钻石体会产品id
     */
    public void initDiamend() {
        // goodsType is likewise left as it was. The null check below covers the logged-out case,
        // where settingUserId creates no map.
        settingUserId();
        //钻石产品id
        goodsId = DIAMEND_PRODUCT_ID;
        productIds = DIAMEND_PRODUCT_ID;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(2);
        }
        goodsProperties.put("resourceId", "630346973");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    public void initProgramPrice(String goodsID, String programId) {
        settingUserId();
        this.goodsType = "MIGU_PROGRAM";
        this.goodsId = goodsID;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(3);
        }
        goodsProperties.put("resourceId", programId);
        goodsProperties.put("resourceType", "POMS_PROGRAM_ID");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    /**
     * 支持通用
     *
     * @param goodsID 商品id
     * @param goodsType 商品类型
     */
    public void initCommonPrice(String goodsID, String goodsType) {
        // Adds only appVersion, so no resourceId or resourceType is sent for this goods type.
        settingUserId();
        this.goodsType = goodsType;
        this.goodsId = goodsID;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(1);
        }
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    public void initShellPrice(String goodsID, String shellId) {
        settingUserId();
        this.goodsType = "MIGU_SHELL";
        this.goodsId = goodsID;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(3);
        }
        goodsProperties.put("resourceId", shellId);
        goodsProperties.put("resourceType", "POMS_SHELL_ID");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    public HashMap<String, String> toParams() {
        HashMap<String, String> param = new HashMap<>(3);
        // Example: an object that serializes as {"goodsId":"1"} is sent as [{"goodsId":"1"}]
        // before encoding. The clientId and paramKey values are put in unencoded.
        param.put("request", FormatUtils.formatEncode("[" + JSON.toJSONString(this) + "]"));
        param.put("clientId", "YOUR_CLIENT_ID");
        param.put("paramKey", "PRICING_ANDROID");
        return param;
    }
}
