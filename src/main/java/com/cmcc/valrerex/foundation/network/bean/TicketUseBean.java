/*
 * Response listing the user's orders, each holding only a few fields: status, the payment codes of
 * its sub-payments, the resource id of the bought goods and the end time of the granted
 * authorisation. Most values sit several objects deep, for example
 * getGoodsInfo().getProperties().getResourceId(), and any object on such a path is null when the
 * response omits it.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * The user's orders, to find those paid with movie tickets.
 */
public class TicketUseBean {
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
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            /**
             * Text; no values are fixed by this class.
             */
            private String status;
            /**
             * An order can be paid in several parts, each with its own paymentCode, so checking
             * for one payment method means scanning the whole sub-payment list.
             */
            private CurrentPaymentInfoBean currentPaymentInfo;
            private GoodsInfoBean goodsInfo;
            private MainDeliveryItemBean mainDeliveryItem;

            public String getStatus() {
                return status;
            }

            public CurrentPaymentInfoBean getCurrentPaymentInfo() {
                return currentPaymentInfo;
            }

            public GoodsInfoBean getGoodsInfo() {
                return goodsInfo;
            }

            public MainDeliveryItemBean getMainDeliveryItem() {
                return mainDeliveryItem;
            }

            public static class CurrentPaymentInfoBean {
                private List<SubPaymentInfoListBean> subPaymentInfoList;

                public List<SubPaymentInfoListBean> getSubPaymentInfoList() {
                    return subPaymentInfoList;
                }

                public static class SubPaymentInfoListBean {
                    private String paymentCode;

                    public String getPaymentCode() {
                        return paymentCode;
                    }
                }
            }

            public static class GoodsInfoBean {
                private PropertiesBean properties;

                public PropertiesBean getProperties() {
                    return properties;
                }

                public static class PropertiesBean {
                    /**
                     * The only goods property this class holds.
                     */
                    private String resourceId;

                    public String getResourceId() {
                        return resourceId;
                    }
                }
            }

            public static class MainDeliveryItemBean {
                private AuthDataBean authData;

                public AuthDataBean getAuthData() {
                    return authData;
                }

                /**
                 * End of the authorisation, "yyyy-MM-dd HH:mm:ss".
                 */
                public static class AuthDataBean {
                    /**
                     * Kept as text; comparing it with the current time needs parsing in that
                     * format, which fails on other text.
                     */
                    private String endTime;

                    public String getEndTime() {
                        return endTime;
                    }
                }
            }
        }
    }
}
