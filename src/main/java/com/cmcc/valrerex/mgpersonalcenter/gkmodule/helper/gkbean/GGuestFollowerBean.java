/*
 * Mirrors the followed-users reply level by level: body, then data, then the follower list. Each
 * getter returns its field as stored, so body, data or the list may be null when the reply lacks
 * them. Callers must check every step on the way down.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * One page of the users a user follows: body.data.followerList, each with id, name, image, sign, member level and relation to the current user.
 */
public class GGuestFollowerBean {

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

            private List<FollowerListBean> followerList;

            public List<FollowerListBean> getFollowerList() {
                return followerList;
            }

            public static class FollowerListBean {

                private String followerId;
                private String followerName;
                private String followerImageUrl;
                private String sign;
                private String memberLevel;
                /**
                 * Only relationType has a setter. A loaded row can therefore show a changed
                 * relation, for example after the user follows or unfollows from this list, while
                 * every other field stays as parsed.
                 */
                private String relationType;

                public String getFollowerId() {
                    return followerId;
                }

                public String getFollowerName() {
                    return followerName;
                }

                public String getFollowerImageUrl() {
                    return followerImageUrl;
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

                public void setRelationType(String relationType) {
                    this.relationType = relationType;
                }
            }
        }
    }
}
