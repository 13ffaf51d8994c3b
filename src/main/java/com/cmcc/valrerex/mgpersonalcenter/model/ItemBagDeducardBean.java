package com.cmcc.valrerex.mgpersonalcenter.model;

import java.util.List;

/**
 * Reply of the account list request of the card bag (deduction cards): body.rechargeInfoList[]
 * with each account's type, scope and validity, and body.totalCount.
 */
public class ItemBagDeducardBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int totalCount;
        private List<RechargeInfoListBean> rechargeInfoList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<RechargeInfoListBean> getRechargeInfoList() {
            return rechargeInfoList;
        }

        public static class RechargeInfoListBean {

            private String accountType;
            private String scope;
            /**
             * yyyyMMddHHmmss, so string order is time order.
             */
            private String effectiveDate;
            private String expiryDate;

            public String getAccountType() {
                return accountType;
            }

            public String getScope() {
                return scope;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public String getExpiryDate() {
                return expiryDate;
            }
        }
    }
}
