/*
 * Both kinds of reply share ItemBillBean, which carries the account list and the payment list side
 * by side; whichever list a reply lacks stays null. RechargeInfoBean, ExtInfoBean and
 * PaymentInfosBean are static members of the outer class, not of ItemBillBean, so they can be
 * named without going through the body type.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import java.util.List;

/**
 * Reply of the account-infos and payment-records requests of the card bag. body holds the
 * accounts (rechargeInfoList, totalCount) or the payment records (paymentInfos).
 */
public class ItemBagMemberBillBean {

    private ItemBillBean body;

    public ItemBillBean getBody() {
        return body;
    }

    public static class ItemBillBean {

        /**
         * totalCount is a primitive, so a reply without it reads as 0 rather than null.
         */
        private int totalCount;
        private List<RechargeInfoBean> rechargeInfoList;
        private List<PaymentInfosBean> paymentInfos;

        public int getTotalCount() {
            return totalCount;
        }

        public List<RechargeInfoBean> getRechargeInfoList() {
            return rechargeInfoList;
        }

        public List<PaymentInfosBean> getPaymentInfos() {
            return paymentInfos;
        }
    }

    /**
     * One account (coupon, ticket or energy value) of the user.
     */
    public static class RechargeInfoBean {

        private String accountType;
        private String rechargeNum;
        private int amount;
        /**
         * yyyyMMddHHmmss.
         */
        private String expiryDate;
        /**
         * extInfo is null when the account carries no extra info, so check it before reading
         * resourceId or desc.
         */
        private ExtInfoBean extInfo;

        public String getAccountType() {
            return accountType;
        }

        public String getRechargeNum() {
            return rechargeNum;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * Every value has the same 14-digit width, so String.compareTo orders two expiry dates by
         * time without parsing.
         */
        public String getExpiryDate() {
            return expiryDate;
        }

        public ExtInfoBean getExtInfo() {
            return extInfo;
        }
    }

    public static class ExtInfoBean {

        private String resourceId;
        private String desc;

        public String getResourceId() {
            return resourceId;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One payment made with a coupon.
     */
    public static class PaymentInfosBean {

        private String paymentId;
        private String productName;
        private String finishTime;

        public String getPaymentId() {
            return paymentId;
        }

        public String getProductName() {
            return productName;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
