/*
 * Builds the pricing query for one product on the unified billing platform. Each init method first
 * calls settingUserId, which fills the user id and phone number from the active account, then sets
 * goods id and type and adds resource and app-version entries to goodsProperties. toParams wraps
 * the JSON of the whole object in square brackets as a one-element array, passes it through
 * FormatUtils.formatEncode and returns it with fixed clientId and paramKey entries.
 * MgCreateOrderRequest later reads goodsId, goodsType, resourceId, resourceType, appVersion and
 * telNumber from this object.
 */
package com.cmcc.valrerex.mgpay.request;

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
 * 统一计费平台
 */

public class MgSalsePricingRequest {

    /**
     * 业务编码
     **/
    public String goodsId;

    /**
     * 业务类型
     **/
    public String goodsType = "MIGU_SPORTS_MEMBER";


    /**
     * 扩展字段
     * 业务对应的资源信息
     **/
    public String resourceId;

    /**
     * 扩展字段
     * 业务对应的资源类型
     **/
    public String resourceType;

    /**
     * 应用版本号
     **/
    public String appVersion;

    /**
     * 商品属性
     **/
    public Map<String,String> goodsProperties;

    /**
     * 用户名
     **/
    public String userId;

    /**
     * 手机号
     **/
    public String telNumber;

    /**
     * 渠道ID
     **/
    public String channelId;

    /**
     * 多商品信息查询
     **/
    public String productIds;

    public MgSalsePricingRequest() {
        // The channel comes from ChannelUtil.getChannelId, unlike the "0116_"-prefixed full
        // channel used by the order requests.
        channelId = ChannelUtil.getChannelId();
    }

    public static final String DIAMEND_PRODUCT_ID = "2028601113";

    public static final String BLACK_DIAMEND_PRODUCT_ID = "2028600262";

    private void settingUserId(){
        // Without an active account nothing changes: userId stays null and goodsProperties keeps
        // its earlier map. With an account, goodsProperties is replaced by a new map, so entries
        // added before this call are dropped, which is why every init method calls it first.
        if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()){
            User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
            userId = user.getUid();
            goodsProperties = new HashMap<>();
            if (!TextUtils.isEmpty(user.getMobile())) {
                telNumber = user.getMobile();
                goodsProperties.put("phoneNumber", user.getMobile());
            }
        }
    }

    /**
     * The resource id and app version are set both as fields, which MgCreateOrderRequest reads,
     * and as map entries; the serialized request carries both.
     */
    public void initDiamend(){
        settingUserId();
        goodsId = DIAMEND_PRODUCT_ID;
        resourceId = "630346973";
        appVersion = ChannelUtil.getVersionId();
        // A map is created here only when no account is active, because settingUserId otherwise
        // already made one.
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(2);
        }
        goodsProperties.put("resourceId", "630346973");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }


    /**
     * goodsId is the program id, and the second argument goes into the map as resourceId; unlike
     * initDiamend, the resourceId, resourceType and appVersion fields are not set.
     */
    public void initProgramPrice(String programId, String goodsIdx){
        settingUserId();
        goodsType = "MIGU_PROGRAM";
        goodsId = programId;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(3);
        }
        goodsProperties.put("resourceId", goodsIdx);
        goodsProperties.put("resourceType", "POMS_PROGRAM_ID");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    /**
     * Only appVersion is added. With no active account the map is not replaced, so resource
     * entries from an earlier init on the same object stay.
     */
    public void initCommonPrice(String goodsId, String goodsType){
        settingUserId();
        this.goodsType = goodsType;
        this.goodsId = goodsId;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(1);
        }
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    /**
     * 贝壳id
     * @param shellId 贝壳ID
     */
    public void initShellPrice(String goodsId, String shellId){
        settingUserId();
        // Same map layout as initProgramPrice, but with goods type MIGU_SHELL and resource type
        // POMS_SHELL_ID.
        goodsType = "MIGU_SHELL";
        this.goodsId = goodsId;
        if (goodsProperties == null) {
            goodsProperties = new HashMap<>(3);
        }
        goodsProperties.put("resourceId", shellId);
        goodsProperties.put("resourceType", "POMS_SHELL_ID");
        goodsProperties.put("appVersion", ChannelUtil.getVersionId());
    }

    //传值给请求接口
    public HashMap<String, String> toParams() {
        HashMap<String, String> hashMap = new HashMap<>(3);
        // Before encoding, the value is a JSON array holding this object as its single element,
        // such as [{...}].
        String json = "[" + JSON.toJSONString(this) + "]";
        json = FormatUtils.formatEncode(json);
        hashMap.put("request", json);
        hashMap.put("clientId", "YOUR_CLIENT_ID");
        hashMap.put("paramKey", "PRICING_ANDROID");
        return hashMap;
    }
}
