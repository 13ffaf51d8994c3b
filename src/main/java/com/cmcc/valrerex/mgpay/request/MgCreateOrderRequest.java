/*
 * Collects the parameters for creating a unified-billing order from a pricing request, its pricing
 * result and the chosen payment option. initCreateOrderRequest copies goods id and type from
 * MgSalsePricingRequest and rebuilds goodsProperties from that request's resource and phone
 * fields. It stores the pricing result and the payment's delivery items as Gson JSON strings, and
 * fills user identity from the active account and shared preferences. currentPayCode is not
 * assigned by that method, so the caller sets it first; it decides auto-renewal and whether charge
 * details are copied. The filled object can then go to CreateOrderRequest's second overload, which
 * reads user number, channel, app name, identity, goods and promotion fields from it.
 */
package com.cmcc.valrerex.mgpay.request;

import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一计费平台
 */

public class MgCreateOrderRequest {
    /**
     ** 业务编码
     **/
    public String goodsId;

    /**
     ** 业务类型
     **/
    public String goodsType;

    /**
     ** 商品属性
     **/
    public Map<String,String> goodsProperties;

    /**
     ** 服务价格
     **/
    public String pricingBean;

    /**
     ** 用户名
     **/
    public String userId;

    /**
     ** 手机号
     **/
    public String mobile;

    /**
     ** 用户token
     **/
    public String userToken;

    /**
     ** 渠道ID
     **/
    public String channelId;

    /**
     ** 应用名称
     **/
    public String appName;

    /**
     ** token
     **/
    public String token;

    /**
     **计费平台参数
     */

    /**
     ** 是否自动续费
     **/
    public boolean autoSubscription;

    /**
     ** 业务编码field1
     **/
    public String idValue;

    /**
     ** 支付方式
     **/
    public String paymentCode;

    /**
     ** 当前支付档位code
     **/
    public String currentPayCode;

    /**
     ** 商品信息
     **/
    public String productIds;

    /**
     ** cp信息
     **/
    public String cpCode;

    /**
     ** 商品ID
     **/
    public String productId;


    /**
     ** 营销号码归属Code
     **/
    public String operCode;

    /**
     ** Google支付时，服务标识Id(productId)
     **/
    public String googleProductId;

    /**
     ** 营销号码归属
     **/
    public String operType;

    /**
     ** 沙盒编码
     **/
    public String sePay;

    /**
     ** 应用编号
     **/
    public String appId;

    /**
     ** 订购数量
     **/
    public int amount;

    /**
     ** 活动编号
     **/
    public String promotionID;

    /**
     ** 产品号码
     **/
    public String productCode;

    /**
     ** 扩展信息
     **/
    public String extDeliveryItems;



    /**
     * Not assigned by initCreateOrderRequest, so it stays 0 unless the caller sets it.
     */
    public int salesPrice;

    /**
     * Filled from the shared-preferences key "miguusernum" and later copied into
     * CreateOrderRequest's extInfo.userNum.
     */
    public String userNum;
    public String bankCode;

    public MgCreateOrderRequest() {
    }

    /**
     * 统一计费下单
     *
     * @param sl 请求价格参数
     * @param pricingBean 服务价格
     * @param payMentBean 支付方式参数
     */
    public MgCreateOrderRequest initCreateOrderRequest(MgSalsePricingRequest sl, SalsePricingBean pricingBean, PaymentsBean payMentBean) {
        goodsId = sl.goodsId;
        goodsType = sl.goodsType;
        // A new map is built instead of reusing sl.goodsProperties. Only the non-empty resourceId,
        // appVersion, resourceType and telNumber (stored as phoneNumber) are carried over.
        goodsProperties = new HashMap<>();
        //初始化goodsProperties
        String resourceId = sl.resourceId;
        if (!TextUtils.isEmpty(resourceId)) {
            goodsProperties.put("resourceId", resourceId);
        }
        String appVersion = sl.appVersion;
        if (!TextUtils.isEmpty(appVersion)) {
            goodsProperties.put("appVersion", appVersion);
        }
        String resourceType = sl.resourceType;
        if (!TextUtils.isEmpty(resourceType)) {
            goodsProperties.put("resourceType", resourceType);
        }
        String telNumber = sl.telNumber;
        if (!TextUtils.isEmpty(telNumber)) {
            goodsProperties.put("phoneNumber", telNumber);
        }
        Gson gson = new Gson();
        // The whole pricing result is kept as a Gson JSON string, not as an object.
        this.pricingBean = gson.toJson(pricingBean);
        userNum = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("miguusernum");
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        userId = user.getUid();
        userToken = user.getUsertoken();
        mobile = user.getMobile();
        // Same "0116_" channel format as CreateOrderRequest's first overload.
        channelId = "0116_" + ChannelUtil.getFullChannel();

        if (!TextUtils.isEmpty(PromotionSDK.getInstance().getPromotionId(ApplicationContext.application))){
            promotionID = PromotionSDK.getInstance().getPromotionId(ApplicationContext.application);
        }
        // Auto-renewal follows the payment option, except that the contract-pay code turns it off.
        // currentPayCode must already be set: a null value passes the check on the next line but
        // throws NullPointerException at the later equals call.
        autoSubscription = payMentBean.autoSubscriptionSupport;
        if ("MIGU_GROUP_V3_CONTRACT_PAY".equals(currentPayCode)){//连续包月
            autoSubscription = false;
        }
        // Left unchanged, which is null on a fresh object, when the payment has no delivery items.
        if (payMentBean.payDeliveryItems != null && payMentBean.payDeliveryItems.size() > 0) {
            extDeliveryItems = new Gson().toJson(payMentBean.payDeliveryItems);
        }
        this.appName = "MIGUC";
        this.productCode = "011";
        this.amount = payMentBean.amount;
        this.paymentCode = payMentBean.code;
        // The cp code, operator type, operator code and product id are copied only for these two
        // pay codes, and only when charge is present.
        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS") || currentPayCode.equals("MIGU_GROUP_V3_PAY")) {
            if (payMentBean.charge != null){
                this.cpCode = payMentBean.charge.cpCode;
                this.operType = payMentBean.charge.operType;
                this.operCode = payMentBean.charge.operCode;
                this.productId = payMentBean.charge.productId;
            }
        }
        // googleProductId takes whatever operCode holds at this point, so on a fresh object it is
        // null unless the branch above copied charge data.
        googleProductId = operCode;
        return this;
    }
}
