package com.cmcc.valrerex.player.bean;

/**
 * The user's data-plan orders: how many there are and the traffic threshold that applies.
 */
public class OrderInfoBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private MsgBean msg;
        private Integer threshold;

        public MsgBean getMsg() {
            return msg;
        }

        public Integer getThreshold() {
            return threshold;
        }

        public static class MsgBean {
            private int orderListNum;

            public int getOrderListNum() {
                return orderListNum;
            }
        }
    }
}
