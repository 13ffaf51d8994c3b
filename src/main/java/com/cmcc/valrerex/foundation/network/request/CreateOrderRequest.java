/*
 * Assembles an order-creation payload from a finished pricing exchange. initCreateOrderRequest
 * copies goods data from the SalesPricingRequest that was sent and the SalsePricingBean that came
 * back. It adds the active user's id, token and mobile and a number read from shared preferences,
 * and fixes the return and cancel URLs, site and channel. externalOrderId stays null until
 * setExternalOrderId is called. toParams then serializes every public field with fastjson into the
 * single "request" entry.
 */
package com.cmcc.valrerex.foundation.network.request;

import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.bean.UserInfoTokenBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.BidsBean;
import com.cmcc.valrerex.foundation.network.bean.DeliveryItemBean;
import com.cmcc.valrerex.foundation.network.bean.GoodsInfoBean;
import com.cmcc.valrerex.foundation.network.bean.PromotionsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.bean.ServiceInfoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 创建订单
 */
public class CreateOrderRequest {
    public String externalOrderId;
    public String appName;
    public int salesPrice;
    public String userId;
    public DeliveryItemBean mainDeliveryItem;
    public String userToken;
    public String deviceId;
    public String returnUrl;
    public String cancelUrl;
    public List<PromotionsBean> promotions;
    public String site;
    public boolean needDeliver;
    public boolean autoSubscription;
    public String iosAppId;
    public String channelId;
    public Object logisticsInfo;
    public GoodsInfoBean goodsInfo;
    public List<DeliveryItemBean> extDeliveryItems;
    public ServiceInfoBean serviceInfo;
    public List<BidsBean> bids;
    public String notifyUrl;
    public UserInfoTokenBean.ExtInfoBean extInfo;
    public String count;
    public boolean prolongAuthSupport;
    public String promotionID;

    /**
     * Expects an active account and a pricing result with a non-null serviceInfo, since both are
     * read without checks. goodsInfo.properties is the same map object as the request's
     * goodsProperties, so the phone, product and token entries written below also land in the
     * pricing request. A fresh map of capacity 4 is made only when that map was null. Returns this
     * for chaining.
     */
    public CreateOrderRequest initCreateOrderRequest(SalesPricingRequest salesPricingRequest, SalsePricingBean salsePricingBean) {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        UserInfoTokenBean.ExtInfoBean extInfoBean = new UserInfoTokenBean.ExtInfoBean();
        String msisdn = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("miguusernum");
        extInfoBean.userNum = msisdn;
        this.extInfo = extInfoBean;
        this.returnUrl = "miguvideo://createandpay_page";
        this.cancelUrl = "miguvideo://createandpay_page";
        this.channelId = "0116_" + ChannelUtil.getFullChannel();
        appName = "MIGUC";
        count = "1";
        userId = user.getUid();
        mainDeliveryItem = salsePricingBean.mainDeliveryItem;
        userToken = user.getUsertoken();
        promotions = salsePricingBean.promotions;
        site = "SITE_001";
        needDeliver = true;
        goodsInfo=new GoodsInfoBean();
        goodsInfo.id=salesPricingRequest.goodsId;
        goodsInfo.type=salesPricingRequest.goodsType;
        goodsInfo.properties=salesPricingRequest.goodsProperties;
        if (goodsInfo.properties==null){
            goodsInfo.properties=new HashMap<>(4);
        }
        goodsInfo.properties.put("phoneNumber",user.getMobile());
        goodsInfo.properties.put("productName",salsePricingBean.serviceInfo.name);
        // Takes a login token only from the first delivery item of the first payment, and only
        // when its value is non-null and its string form is non-empty. For example, data {"token":
        // 0} gives "0", while a null or empty payments list skips the entry.
        if (salsePricingBean.payments != null
                && salsePricingBean.payments.size() > 0
                && salsePricingBean.payments.get(0).payDeliveryItems != null
                && salsePricingBean.payments.get(0).payDeliveryItems.size() > 0
                && salsePricingBean.payments.get(0).payDeliveryItems.get(0).data != null
                && salsePricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token") != null
                && !TextUtils.isEmpty(String.valueOf(salsePricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")))) {
            goodsInfo.properties.put("loginToken",String.valueOf(salsePricingBean.payments.get(0).payDeliveryItems.get(0).data.get("token")));
        }
        goodsInfo.properties.put("productDesc",salsePricingBean.serviceInfo.desc);

        // Clears an existing list rather than appending to it, so repeated calls on the same
        // object never pile up items from an earlier pricing result. Unlike promotions, which is
        // shared by reference, the delivery items are copied into this object's own list.
        if (extDeliveryItems != null) {
            extDeliveryItems.clear();
        } else {
            extDeliveryItems = new ArrayList<>();
        }
        if (salsePricingBean.extDeliveryItems != null) {
            extDeliveryItems.addAll(salsePricingBean.extDeliveryItems);
        }
        this.serviceInfo = salsePricingBean.serviceInfo;
        // promotionID is only overwritten when the SDK reports a non-empty id; otherwise any
        // earlier value is kept.
        if (!TextUtils.isEmpty(PromotionSDK.getInstance().getPromotionId(ApplicationContext.application))) {
            this.promotionID = PromotionSDK.getInstance().getPromotionId(ApplicationContext.application);
        }
        // bids is reset to a new empty list on every call, so it is serialized as an empty array
        // rather than left out.
        this.bids = new ArrayList<BidsBean>();
        return this;
    }

    /**
     * The argument is handed on as the number to pad, so it must parse as an int or
     * Integer.parseInt throws NumberFormatException.
     */
    public void setExternalOrderId(String userId) {
        externalOrderId = getSerialIdByUUId(userId);
    }

    /**
     * Unlike the other request classes, the JSON string goes into the map without passing through
     * FormatUtils.formatEncode.
     */
    public HashMap<String, Object> toParams() {
        HashMap<String, Object> param = new HashMap<>(1);
        String request=JSON.toJSONString(this);
        param.put("request", request);
        return param;
    }

    /**
     * UUID 来 生成eventID
     * @param differentiatedNumber 补零到十位后拼在日期之后的数字
     * @return 日期、补零数字与UUID哈希值拼成的序列号
     */
    public String getSerialIdByUUId(String differentiatedNumber) {

        // The tail differs per call because it comes from a random UUID's string hash, with a
        // negative hash negated first.
        int oracleId = UUID.randomUUID().toString().hashCode();
        if (oracleId < 0) {
            oracleId = -oracleId;
        }
        //日期二位年份二位月二位日二位时二位分二位秒
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        String numberDate = format.format(new Date());
        // Worked example: differentiatedNumber "12345" becomes "0000012345" and a hash of 42
        // becomes "000042", so the id is the 12-digit timestamp followed by those 16 digits. %06d
        // only pads and never cuts, so a hash such as 1234567890 keeps all ten digits and the id
        // length ranges from 28 to 32.
        int tempInt = Integer.parseInt(differentiatedNumber);
        String tempString = String.format("%010d", tempInt);

        String otracleString = String.format("%06d", oracleId);
        String serialNo = numberDate + tempString + otracleString;
        return serialNo;
    }
}
