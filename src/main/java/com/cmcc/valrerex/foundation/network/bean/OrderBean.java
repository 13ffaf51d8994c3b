/*
 * Holds one order with its goods, delivery, payment and extension data, and turns raw codes into
 * display strings. getFormatOrderStatus maps the status code to one of three localized labels.
 * getFormatPayment and isMovie inspect only the first element of
 * currentPaymentInfo.subPaymentInfoList and share the same early-exit guard for a missing element
 * or code. Each label is read from ApplicationContext.application, so that must be set before
 * these methods are called.
 */
package com.cmcc.valrerex.foundation.network.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

import java.util.Map;

/**
 * 订单bean
 */
public class OrderBean {

    public String orderId;
    public String channelId;
    public String externalOrderId;
    public String status;
    public int rawPrice;
    public int salesPrice;
    /**
     * createTime is a long and createTimeFormat a separate string; nothing here derives one from
     * the other, and finishTime is also kept as a string.
     */
    public long createTime;
    public String createTimeFormat;
    public String createOperatorID;
    public boolean autoSubscription;
    public boolean reverseSubscription;
    public String serviceCode;
    public GoodsInfoBean goodsInfo;
    public DeliveryItemBean mainDeliveryItem;
    public PaymentsBean currentPaymentInfo;
    public Map<String, String> extInfo;
    public String finishTime;

    /**
     * Returns "" for a null or empty status and for any code outside the three groups. SUCCESS
     * gets one label, the four refund-failure codes share a second, and the six unsubscribe or
     * rollback codes share a third.
     */
    public String getFormatOrderStatus() {
        // This local shadows the status field, so the field is read through this.status while the
        // local holds the label returned.
        String status = "";
        if (TextUtils.isEmpty(this.status)) {
            return status;
        }
        // Matching uses equals on exact literals, so a code that differs in case or has extra
        // spaces falls through to "".
        if ("SUCCESS".equals(this.status)) {
            status = ApplicationContext.application.getString(R.string.foundation_order_success);
        } else if ("ERR_REFUND_FAIL_NO_DELIVER".equals(this.status) || "ERR_REFUND_FAIL_DELIVER_ROLLBACK_FAIL".equals(this.status) || "ERR_ORDER_TIMEOUT_REFUND_FAIL".equals(this.status) || "ERR_REFUND_FAIL_DELIVER_ROLLBACK_SUCCESS".equals(this.status)) {
            status = ApplicationContext.application.getString(R.string.foundation_tuidan_fail);
        } else if ("UNSUBSCRIBED".equals(this.status) || "REFUND_SUCCESS_NO_DELIVER".equals(this.status) || "NO_REFUND_DELIVER_ROLLBACK".equals(this.status) || "ERR_NO_REFUND_DELIVER_ROLLBACK_FAIL".equals(this.status) || "ERR_REFUND_SUCCESS_DELIVER_ROLLBACK_FAIL".equals(this.status) || "ERR_DELIVER_FAIL_REFUND_SUCCESS".equals(this.status)) {
            status = ApplicationContext.application.getString(R.string.foundation_tuiding_success);
        }
        return status;
    }

    /**
     * Maps the first sub-payment's paymentCode to a localized payment-method label; a code that
     * matches no branch returns "".
     */
    public String getFormatPayment() {
        String formatPayment = "";
        // Returns early when currentPaymentInfo, its list, the list's first element, or that
        // element's paymentCode is null or empty. After this point every get(0) call in the method
        // sees a non-null element with a non-empty code.
        if (currentPaymentInfo == null || (currentPaymentInfo != null && (currentPaymentInfo.subPaymentInfoList == null || (currentPaymentInfo.subPaymentInfoList != null && (currentPaymentInfo.subPaymentInfoList.isEmpty() || currentPaymentInfo.subPaymentInfoList.get(0) == null || currentPaymentInfo.subPaymentInfoList.get(0) != null && TextUtils.isEmpty(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)))))) {
            return formatPayment;
        }
        if ("WEIXIN_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            formatPayment = ApplicationContext.application.getString(R.string.foundation_weixin_pay);
        } else if ("SUNNY_V6_MOBILE_BOSS".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            // This code and the one in the next branch resolve to the same label.
            formatPayment = ApplicationContext.application.getString(R.string.foundation_huafei_pay);
        } else if ("SUNNY_MOBILE_BOSS".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            formatPayment = ApplicationContext.application.getString(R.string.foundation_huafei_pay);
        } else if ("APPLE_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode) || "APPLE_CONTRACT_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode) || "APPLE_RELET_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode) || "SYNC_APPLE_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode) || "SYNC_APPLE_CONTRACT_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            // Any of the five codes tested here yields one shared label.
            formatPayment = ApplicationContext.application.getString(R.string.foundation_apple_pay);
        } else if ("ALI_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            formatPayment = ApplicationContext.application.getString(R.string.foundation_zhifubao_pay);
        } else if ("MIGU_GROUP_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            formatPayment = ApplicationContext.application.getString(R.string.foundation_migubi_pay);
        } else if ("MOVIE_TICKET_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            formatPayment = ApplicationContext.application.getString(R.string.foundation_tongkanquan_pay);
        } else if ("MIGU_GROUP_V3_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            // For this code the label is built from data: extData.payWay followed by a suffix
            // resource string, so payWay "X" gives "X" plus the suffix. A null extData or payWay
            // gives "".
            formatPayment = currentPaymentInfo.subPaymentInfoList.get(0).extData == null ? "" : (currentPaymentInfo.subPaymentInfoList.get(0).extData.payWay == null ? "" : currentPaymentInfo.subPaymentInfoList.get(0).extData.payWay + ApplicationContext.application.getString(R.string.foundation_pay));
        }
        return formatPayment;
    }

    /**
     * Returns true when the first sub-payment is a movie-ticket payment, either directly by
     * MOVIE_TICKET_PAY or through the V3 group code when its extData.payWay equals
     * MOVIE_TICKET_PAY.
     */
    public boolean isMovie() {
        // Uses the same guard as getFormatPayment: missing payment info, list, first element or
        // code means false.
        if (currentPaymentInfo == null || (currentPaymentInfo != null && (currentPaymentInfo.subPaymentInfoList == null || (currentPaymentInfo.subPaymentInfoList != null && (currentPaymentInfo.subPaymentInfoList.isEmpty() || currentPaymentInfo.subPaymentInfoList.get(0) == null || currentPaymentInfo.subPaymentInfoList.get(0) != null && TextUtils.isEmpty(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)))))) {
            return false;
        }
        if ("MOVIE_TICKET_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            return true;
        } else if ("MIGU_GROUP_V3_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).paymentCode)) {
            // This empty branch lets a null extData or payWay fall through to the final false.
            if (currentPaymentInfo.subPaymentInfoList.get(0).extData == null || (currentPaymentInfo.subPaymentInfoList.get(0).extData != null && currentPaymentInfo.subPaymentInfoList.get(0).extData.payWay == null)) {
            } else {
                return "MOVIE_TICKET_PAY".equals(currentPaymentInfo.subPaymentInfoList.get(0).extData.payWay);
            }
        }
        // Reached for any other code and for a V3 group payment without a payWay.
        return false;
    }
}
