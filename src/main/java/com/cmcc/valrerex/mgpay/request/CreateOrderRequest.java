/*
 * Builds the unified billing platform's order-creation request from a pricing result and turns it
 * into request parameters. One of the two initCreateOrderRequest overloads fills the public fields
 * and returns this for chaining. The first overload takes user, token and channel from the active
 * account and from app preferences. The second copies them from an MgCreateOrderRequest the caller
 * has already filled. Both overloads copy delivery items, promotions and service info from the
 * SalsePricingBean. externalOrderId is set only through setExternalOrderId, so that call must come
 * before toParams for the id to appear in the JSON and in the log line.
 */
package com.cmcc.valrerex.mgpay.request;

import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.bean.UserInfoTokenBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.DeliveryItemBean;
import com.cmcc.valrerex.foundation.network.bean.GoodsInfoBean;
import com.cmcc.valrerex.foundation.network.bean.PromotionsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.bean.ServiceInfoBean;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpay.bean.BidsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 统一计费平台
 */

public class CreateOrderRequest {
    /**
     * #接入应用名称
     */
    public String appName;

    /**
     * #是否自动续费
     */
    public boolean autoSubscription;

    /**
     * #订购数量
     */
    public String count;

    /**
     * #渠道ID
     */
    public String channelId;

    /**
     * #是否由支付平台发货
     */
    public boolean needDeliver;

    /**
     * #站点
     */
    public String site;

    /**
     * #外部渠道的UserToken
     */
    public String userToken;

    /**
     * #取消支付发起页面
     * #miguvideo://   scheme
     */
    public String cancelUrl;

    /**
     * #支付成功发起页面
     * #miguvideo://   scheme
     */
    public String returnUrl;

    /**
     * #商品信息
     */
    public GoodsInfoBean goodsInfo;

    /**
     * #用户名
     */
    public String userId;

    /**
     * #扩展信息
     * @see com.cmcc.valrerex.foundation.login.bean.UserInfoTokenBean.ExtInfoBean
     */
    public UserInfoTokenBean.ExtInfoBean extInfo;

    /**
     * #活动信息,可为空
     */
    public List<PromotionsBean> promotions;

    /**
     * #物流配送信息，可为空
     */
    public Object logisticsInfo;

    /**
     * #服务信息
     */
    public ServiceInfoBean serviceInfo;

    /**
     * #售价
     */
    public int salesPrice;

    /**
     * #iOS应用ID
     */
    public String iosAppId;

    /**
     * #外部订单号
     */
    public String externalOrderId;

    /**
     * #主物品信息
     */
    public DeliveryItemBean mainDeliveryItem;

    /**
     * #物品信息列表
     */
    public List<DeliveryItemBean> extDeliveryItems;

    /**
     *外部附加promotionID,可为空
     */
    public String promotionID;

    /**
     *支持自动续约的bids信息
     */
    public List<BidsBean> bids;

    /**
     *是否支持连续包月退订鉴权
     */
    public boolean prolongAuthSupport;

    /**
     * #设备ID
     */
    public String deviceId;

    /**
     * #通知URL
     */
    public String notifyUrl;

    /**
     * Leaves every field at its default; the object is usable only after one of the
     * initCreateOrderRequest overloads has filled it.
     */
    public CreateOrderRequest() {
    }

    /**
     * 统一计费下单
     *
     * @param sl 请求价格参数
     * @param pricingBean 服务价格
     */
    public CreateOrderRequest initCreateOrderRequest(SalesPricingRequest sl, SalsePricingBean pricingBean) {
        // The active account supplies the uid, user token and mobile number written into the
        // request below.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();

        extInfo = new UserInfoTokenBean.ExtInfoBean();
        // The user number is read from shared preferences under "miguusernum", the same key
        // MgCreateOrderRequest reads, so both paths put the same value into extInfo.
        extInfo.userNum = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("miguusernum");
        returnUrl = "miguvideo://createandpay_page";
        cancelUrl = "miguvideo://createandpay_page";
        // The channel id is the fixed prefix "0116_" plus the full channel, the same format
        // MgCreateOrderRequest builds for the second overload.
        channelId = "0116_" + ChannelUtil.getFullChannel();
        appName = "MIGUC";
        count = "1";
        userId = user.getUid();
        mainDeliveryItem = pricingBean.mainDeliveryItem;
        userToken = user.getUsertoken();
        promotions = pricingBean.promotions;
        site = "SITE_001";
        needDeliver = true;

        goodsInfo = new GoodsInfoBean();
        goodsInfo.id = sl.goodsId;
        goodsInfo.type = sl.goodsType;
        // properties is the request's own map, not a copy, so the puts below also change
        // sl.goodsProperties; a fresh map with capacity 4 is created only when the request had
        // none.
        goodsInfo.properties = sl.goodsProperties;
        if (goodsInfo.properties == null) {
            goodsInfo.properties = new HashMap<>(4);
        }
        goodsInfo.properties.put("phoneNumber", user.getMobile());
        // serviceInfo must be non-null, because name is read here and desc is read further down.
        goodsInfo.properties.put("productName", pricingBean.serviceInfo.name);
        // A login token is added only when the first payment's first delivery item has a non-null
        // "token" whose string form is non-empty; later payments and items are not examined.
        if (pricingBean.payments != null &&
                pricingBean.payments.size() > 0 &&
                pricingBean.payments.get(0).payDeliveryItems != null &&
                pricingBean.payments.get(0).payDeliveryItems.size() > 0 &&
                pricingBean.payments.get(0).payDeliveryItems.get(0).data != null &&
                pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token") != null &&
                !TextUtils.isEmpty(String.valueOf(pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")))) {
            goodsInfo.properties.put("loginToken", String.valueOf(pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")));
        }
        goodsInfo.properties.put("productDesc", pricingBean.serviceInfo.desc);

        // The existing list is cleared instead of replaced, so a second call on the same object
        // does not keep items from an earlier pricing result.
        if (extDeliveryItems != null) {
            extDeliveryItems.clear();
        } else {
            extDeliveryItems = new ArrayList<>();
        }
        if (pricingBean.extDeliveryItems != null) {
            extDeliveryItems.addAll(pricingBean.extDeliveryItems);
        }

        serviceInfo = pricingBean.serviceInfo;

        // promotionID is overwritten only when the promotion SDK returns a non-empty id; otherwise
        // any value set earlier stays.
        if (!TextUtils.isEmpty(PromotionSDK.getInstance().getPromotionId(ApplicationContext.application))){
            promotionID = PromotionSDK.getInstance().getPromotionId(ApplicationContext.application);
        }

        // bids is reset to an empty list on every call, so no renewal bids go out unless they are
        // added after init.
        bids = new ArrayList<>();

        return this;
    }

    /**
     * 统一计费下单
     *
     * @param sl 请求价格参数
     * @param pricingBean 服务价格
     */
    public CreateOrderRequest initCreateOrderRequest(MgCreateOrderRequest sl, SalsePricingBean pricingBean) {
        // Same mapping as the overload above. Here the user number, channel, app name, user id,
        // token and mobile come from the prepared MgCreateOrderRequest instead of the account and
        // preferences.
        extInfo = new UserInfoTokenBean.ExtInfoBean();
        extInfo.userNum = sl.userNum;
        returnUrl = "miguvideo://createandpay_page";
        cancelUrl = "miguvideo://createandpay_page";
        channelId = sl.channelId;
        appName = sl.appName;
        count = "1";
        userId = sl.userId;
        mainDeliveryItem = pricingBean.mainDeliveryItem;
        userToken = sl.userToken;
        promotions = pricingBean.promotions;
        site = "SITE_001";
        needDeliver = true;

        goodsInfo = new GoodsInfoBean();
        goodsInfo.id = sl.goodsId;
        goodsInfo.type = sl.goodsType;
        goodsInfo.properties = sl.goodsProperties;
        if (goodsInfo.properties == null) {
            goodsInfo.properties = new HashMap<>(4);
        }
        goodsInfo.properties.put("phoneNumber", sl.mobile);
        goodsInfo.properties.put("productName", pricingBean.serviceInfo.name);
        if (pricingBean.payments != null &&
                pricingBean.payments.size() > 0 &&
                pricingBean.payments.get(0).payDeliveryItems != null &&
                pricingBean.payments.get(0).payDeliveryItems.size() > 0 &&
                pricingBean.payments.get(0).payDeliveryItems.get(0).data != null &&
                pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token") != null &&
                !TextUtils.isEmpty(String.valueOf(pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")))) {
            goodsInfo.properties.put("loginToken", String.valueOf(pricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")));
        }
        goodsInfo.properties.put("productDesc", pricingBean.serviceInfo.desc);

        if (extDeliveryItems != null) {
            extDeliveryItems.clear();
        } else {
            extDeliveryItems = new ArrayList<>();
        }
        if (pricingBean.extDeliveryItems != null) {
            extDeliveryItems.addAll(pricingBean.extDeliveryItems);
        }

        serviceInfo = pricingBean.serviceInfo;

        // An empty or null promotionID in sl leaves this field as it was.
        if (!TextUtils.isEmpty(sl.promotionID)){
            promotionID = sl.promotionID;
        }

        bids = new ArrayList<>();
        return this;
    }


    /**
     *生成订单号
     */
    public void setExternalOrderId(String apPayOderId) {
        // The id is built from the current time, the given payment id and a random number;
        // getSerialIdByUUId has the layout.
        externalOrderId = getSerialIdByUUId(apPayOderId);
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> hashMap = new HashMap<>(1);
        // fastjson turns the object, as left by the last init call and setExternalOrderId, into
        // one string that becomes the only map entry, "request".
        String json = JSON.toJSONString(this);

        hashMap.put("request", json);
        // the request body carries user and login tokens, so only the order id is logged
        LogUtil.i("CreateOrderRequest-->" + externalOrderId);
        return hashMap;
    }

    public String getSerialIdByUUId(String apPayOderId) {
        // The hash of a random UUID string gives a 32-bit value, and its sign is dropped so the
        // suffix is digits only; for example, -123 becomes 123.
        int uuId = UUID.randomUUID().toString().hashCode();
        int abs = uuId < 0 ? -uuId : uuId;
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

        // The result is 12 digits of local time (yyMMddHHmmss), then the payment id zero-padded to
        // 10 digits, then the random value padded to at least 6 digits. For example, id "42" and
        // random 123 give the time followed by 0000000042000123, 28 characters in all, or up to 32
        // when the random value has 10 digits. apPayOderId must parse as an int, otherwise
        // Integer.parseInt throws NumberFormatException.
        return sdf.format(new Date()) + String.format("%010d", Integer.parseInt(apPayOderId)) + String.format("%06d", abs);
    }
}
