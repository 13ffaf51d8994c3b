/*
 * Describes a followed theme: its id, name, follow and bell flags, follower and article totals,
 * and a short list of its articles. Each listed article holds a title, id, picture link and plain
 * text. The class extends BaseRspBean with a list of its own type as the payload, so the same type
 * can also carry a response made of theme entries.
 */
package cn.telvebex.gamehall.model.bean.article;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class AttentionThemeBean extends BaseRspBean<List<AttentionThemeBean>> {

    private int themeId;
    private String name;
    /**
     * attention and bell are independent flags, and setting one never changes the other.
     */
    private boolean attention;
    private boolean bell;
    private int followUserTotal;
    private int articleTotal;
    private List<ArticleListBean> articleList;

    public int getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    public boolean isAttention() {
        return attention;
    }

    public boolean isBell() {
        return bell;
    }

    public int getFollowUserTotal() {
        return followUserTotal;
    }

    public int getArticleTotal() {
        return articleTotal;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }

    public void setFollowUserTotal(int followUserTotal) {
        this.followUserTotal = followUserTotal;
    }

    public void setArticleTotal(int articleTotal) {
        this.articleTotal = articleTotal;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    /**
     * Preview of one article inside a theme: a plain mutable holder with no parceling.
     */
    public static class ArticleListBean {

        private String title;
        private int id;
        private String pictureUrl;
        private String contentTxt;

        public String getTitle() {
            return title;
        }

        /**
         * Exposes the field id under the name articleId; the getter and setter both map to it.
         */
        public int getArticleId() {
            return id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getContentTxt() {
            return contentTxt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArticleId(int id) {
            this.id = id;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
        }
    }
}
