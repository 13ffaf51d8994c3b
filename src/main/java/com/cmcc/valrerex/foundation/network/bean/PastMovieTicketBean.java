/*
 * Response for movie tickets the user has had: body gives rechargeInfoList, whose entries each
 * hold an amount, a type and an expiry date, all as strings.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Movie tickets the user has had.
 */
public class PastMovieTicketBean {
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
        private List<RechargeInfoListBean> rechargeInfoList;

        public List<RechargeInfoListBean> getRechargeInfoList() {
            return rechargeInfoList;
        }

        public static class RechargeInfoListBean {
            /**
             * A string here, unlike the int amount of MovieTicketBean, so summing amounts needs
             * parsing, which fails on non-numeric text.
             */
            private String amount;
            private String type;
            private String expiryDate;

            public String getAmount() {
                return amount;
            }

            public String getType() {
                return type;
            }

            public String getExpiryDate() {
                return expiryDate;
            }
        }
    }
}
