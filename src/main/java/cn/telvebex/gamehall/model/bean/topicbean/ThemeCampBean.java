/*
 * Response listing themes, each with an id, name, background image, article and follower counts,
 * and a follow status.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class ThemeCampBean extends BaseRspBean<List<ThemeCampBean.ResultDataBean>> {

    /**
     * Same shape as the hot theme entry, plus the public mIsNeedShow flag, which has no accessor
     * pair.
     */
    public static class ResultDataBean {
        private long id;
        private String name;
        private String background;
        private int followArticle;// 文章数
        private int followUser;//关注数
        private int followStatus;//关注状态

        /**
         * Starts false and changes only through direct field writes, since it has no setter.
         */
        public boolean mIsNeedShow = false;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getFollowArticle() {
            return followArticle;
        }

        public void setFollowArticle(int followArticle) {
            this.followArticle = followArticle;
        }

        public int getFollowUser() {
            return followUser;
        }

        public void setFollowUser(int followUser) {
            this.followUser = followUser;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * This accessor pair is named status but backs the followStatus field.
         */
        public int getStatus() {
            return followStatus;
        }

        public void setStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }

}
