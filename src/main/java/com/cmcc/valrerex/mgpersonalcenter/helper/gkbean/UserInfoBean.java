package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

import java.util.List;

/**
 * Reply of the user-infos request for one or more user ids: body.data[] with each user's id,
 * nickname, signature and picture.
 */
public class UserInfoBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String userId;
            private String sname;
            private String sign;
            private String picture;

            public String getUserId() {
                return userId;
            }

            public String getSname() {
                return sname;
            }

            public String getSign() {
                return sign;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
