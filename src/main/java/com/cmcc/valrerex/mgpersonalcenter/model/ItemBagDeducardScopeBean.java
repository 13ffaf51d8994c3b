/*
 * Plain data holder for a card-scope reply: a message, a result code and a list of rule entries,
 * each with string flags, string lists and a nested discount-coupon map. Every member is a private
 * field with a getter and setter, and nothing is checked or converted, so values are stored
 * exactly as set.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import java.util.List;

public class ItemBagDeducardScopeBean {
    private String message;
    /**
     * Stays null until set; getData returns this same list object, so changes made through it show
     * up here.
     */
    private List<DataBean> data;
    /**
     * Kept as a String, so callers compare its text rather than a number.
     */
    private String resultCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One rule entry from the data list; its is-prefixed members are Strings, not booleans, so
     * their meaning depends on the text callers compare them against.
     */
    public static class DataBean {
        private String cardName;
        private String isLimitAccessor;
        private String isLimitCityId;
        private String isBingActivityId;
        private String isLimitShowDime;
        /**
         * Nested object that is null when never set; callers must check it before reading its
         * fields.
         */
        private DiscountCouponMapBean discountCouponMap;
        /**
         * This list, like limitFilm, is held as given: neither setter nor getter makes a copy, so
         * edits to the list passed in or returned change this entry.
         */
        private List<String> cardRange;
        private String isUseWDCard;
        private String isUseDiscountCoupon;
        private String isLimitPrice;
        private String scope;
        private String isLimitProvinceName;
        private String isLimitFilm;
        /**
         * Separate from isLimitFilm; nothing here keeps that flag and this list consistent.
         */
        private List<String> limitFilm;

        public String getIsLimitFilm() {
            return isLimitFilm;
        }

        public void setIsLimitFilm(String isLimitFilm) {
            this.isLimitFilm = isLimitFilm;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getIsUseWDCard() {
            return isUseWDCard;
        }

        public void setIsUseWDCard(String isUseWDCard) {
            this.isUseWDCard = isUseWDCard;
        }

        public String getIsUseDiscountCoupon() {
            return isUseDiscountCoupon;
        }

        public void setIsUseDiscountCoupon(String isUseDiscountCoupon) {
            this.isUseDiscountCoupon = isUseDiscountCoupon;
        }

        public String getIsLimitPrice() {
            return isLimitPrice;
        }

        public void setIsLimitPrice(String isLimitPrice) {
            this.isLimitPrice = isLimitPrice;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getIsLimitProvinceName() {
            return isLimitProvinceName;
        }

        public void setIsLimitProvinceName(String isLimitProvinceName) {
            this.isLimitProvinceName = isLimitProvinceName;
        }

        public String getIsLimitCityId() {
            return isLimitCityId;
        }

        public void setIsLimitCityId(String isLimitCityId) {
            this.isLimitCityId = isLimitCityId;
        }

        public String getIsBingActivityId() {
            return isBingActivityId;
        }

        public void setIsBingActivityId(String isBingActivityId) {
            this.isBingActivityId = isBingActivityId;
        }

        public String getIsLimitShowDime() {
            return isLimitShowDime;
        }

        public void setIsLimitShowDime(String isLimitShowDime) {
            this.isLimitShowDime = isLimitShowDime;
        }

        public DiscountCouponMapBean getDiscountCouponMap() {
            return discountCouponMap;
        }

        public void setDiscountCouponMap(DiscountCouponMapBean discountCouponMap) {
            this.discountCouponMap = discountCouponMap;
        }

        public String getIsLimitAccessor() {
            return isLimitAccessor;
        }

        public void setIsLimitAccessor(String isLimitAccessor) {
            this.isLimitAccessor = isLimitAccessor;
        }

        public List<String> getCardRange() {
            return cardRange;
        }

        public void setCardRange(List<String> cardRange) {
            this.cardRange = cardRange;
        }

        public List<String> getLimitFilm() {
            return limitFilm;
        }

        public void setLimitFilm(List<String> limitFilm) {
            this.limitFilm = limitFilm;
        }

        /**
         * Coupon detail nested in a rule entry; rates and amounts are Strings, so callers must
         * parse them and handle text that is not a number.
         */
        public static class DiscountCouponMapBean {
            private String isLimitPay;
            private String discountType;
            /**
             * Held as text with no format enforced; any number parsing happens outside this class.
             */
            private String discountRate;
            private String orderAmount;
            private String orderDiscountAmount;

            public String getIsLimitPay() {
                return isLimitPay;
            }

            public void setIsLimitPay(String isLimitPay) {
                this.isLimitPay = isLimitPay;
            }

            public String getDiscountType() {
                return discountType;
            }

            public void setDiscountType(String discountType) {
                this.discountType = discountType;
            }

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getOrderDiscountAmount() {
                return orderDiscountAmount;
            }

            public void setOrderDiscountAmount(String orderDiscountAmount) {
                this.orderDiscountAmount = orderDiscountAmount;
            }
        }
    }
}
