package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the G-guest user info request: body.result holds the follow and fan counts, the star
 * level and the introduction.
 */
public class GGuestUserInfoBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private long attentionCount;
            private long fansCount;
            private String starLevel;
            private String introduction;

            public long getAttentionCount() {
                return attentionCount;
            }

            public long getFansCount() {
                return fansCount;
            }

            public String getStarLevel() {
                return starLevel;
            }

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
