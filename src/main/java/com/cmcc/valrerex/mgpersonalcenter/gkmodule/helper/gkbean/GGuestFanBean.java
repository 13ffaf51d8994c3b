/*
 * Mirrors the fans reply level by level: body, then data, then the fan list. Each getter returns
 * its field as stored, so any level, or the list itself, may be null when the reply lacks it.
 * Callers must check every step on the way down.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * One page of a user's fans: body.data.fansInfoList, each fan with id, name, image, sign, member level and relation to the current user.
 */
public class GGuestFanBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private List<FansInfoListBean> fansInfoList;

            public List<FansInfoListBean> getFansInfoList() {
                return fansInfoList;
            }

            public static class FansInfoListBean {

                private String fansId;
                private String fansName;
                private String fansImageUrl;
                private String sign;
                private String memberLevel;
                private String relationType;

                public String getFansId() {
                    return fansId;
                }

                public String getFansName() {
                    return fansName;
                }

                public String getFansImageUrl() {
                    return fansImageUrl;
                }

                public String getSign() {
                    return sign;
                }

                public String getMemberLevel() {
                    return memberLevel;
                }

                public String getRelationType() {
                    return relationType;
                }

                /**
                 * relationType is the only field here with a setter. A row that is already loaded
                 * can therefore have its relation changed in place after a follow or unfollow;
                 * every other field stays as parsed.
                 */
                public void setRelationType(String relationType) {
                    this.relationType = relationType;
                }
            }
        }
    }
}
