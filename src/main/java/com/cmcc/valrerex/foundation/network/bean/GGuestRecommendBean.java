/*
 * Response listing users recommended to follow: body data gives each user's id, display name and
 * picture address, read through getters only since the private fields have no setters.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * GK users recommended to follow.
 */
public class GGuestRecommendBean {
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
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * All three are strings and stay null when the entry lacks them.
             */
            private String gkeUserid;
            private String sname;
            private String picture;

            public String getGkeUserid() {
                return gkeUserid;
            }

            public String getSname() {
                return sname;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
