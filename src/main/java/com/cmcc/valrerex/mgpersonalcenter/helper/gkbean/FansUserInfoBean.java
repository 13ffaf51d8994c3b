package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

/**
 * Holder of the rows of the fans and follow lists. Each FansUserInfo row starts with a user id and
 * its follow state and is completed by the later name, fan-count and level replies.
 */
public class FansUserInfoBean {

    public static class BodyBean {

        public static class FansUserInfo {

            private String id;
            /**
             * "2" when the user and the current user follow each other, else "1".
             */
            private String isAttention;
            private String head;
            private String name;
            private String sign;
            private Integer fansCount;
            private Integer level;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setFansCount(Integer fansCount) {
                this.fansCount = fansCount;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }
        }
    }
}
