/*
 * Read-only holder of a user-info response: a numeric code and a message at the top, with the
 * profile fields nested under body.data. Every profile value is a String. The class exposes
 * getters only, so its private fields can be set from outside only by reflection.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * The user's profile from the user service (user/v1/user-info).
 */
public class UserInfoBean {
    private int code;
    private String message;
    /**
     * body and body.data are plain references that nothing here defaults, so either may be null;
     * check each level before reading a profile field.
     */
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
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String sname;
            private String picture;
            private String sex;
            /**
             * Kept as raw text; no date format is parsed or checked here.
             */
            private String birth;
            private String area;
            private String sign;
            private String hobbies;
            private String mobile;
            private String userId;
            /**
             * Review state of the nickname and of the signature.
             */
            private String snameStatus;
            /**
             * Held as text like snameStatus; this class defines no allowed values for either
             * status.
             */
            private String signStatus;

            public String getSname() {
                return sname;
            }

            public String getPicture() {
                return picture;
            }

            public String getSex() {
                return sex;
            }

            public String getBirth() {
                return birth;
            }

            public String getArea() {
                return area;
            }

            public String getSign() {
                return sign;
            }

            public String getHobbies() {
                return hobbies;
            }

            public String getMobile() {
                return mobile;
            }

            public String getUserId() {
                return userId;
            }

            public String getSnameStatus() {
                return snameStatus;
            }

            public String getSignStatus() {
                return signStatus;
            }
        }
    }
}
