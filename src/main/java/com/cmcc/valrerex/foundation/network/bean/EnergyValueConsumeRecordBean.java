/*
 * Response for spending records of energy value: body carries totalCount and a list of payments,
 * each with a product name, finish time and sub-payments holding long amounts. Fields have no
 * setters, so reflection fills them; absent objects stay null and absent numbers read 0.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Energy value the user has spent.
 */
public class EnergyValueConsumeRecordBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Stored apart from the list; nothing here ties it to paymentInfos.size().
         */
        private int totalCount;
        private List<PaymentInfosBean> paymentInfos;

        public int getTotalCount() {
            return totalCount;
        }

        public List<PaymentInfosBean> getPaymentInfos() {
            return paymentInfos;
        }

        public static class PaymentInfosBean {
            private String productName;
            private String finishTime;
            /**
             * A payment's amounts are spread over this list; no total is kept on the payment
             * itself.
             */
            private List<SubPaymentInfoListBean> subPaymentInfoList;

            public String getProductName() {
                return productName;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public List<SubPaymentInfoListBean> getSubPaymentInfoList() {
                return subPaymentInfoList;
            }

            public static class SubPaymentInfoListBean {
                private long amount;

                public long getAmount() {
                    return amount;
                }
            }
        }
    }
}
