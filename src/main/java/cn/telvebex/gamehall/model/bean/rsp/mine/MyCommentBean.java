/*
 * Response bean for the user's comments. Its payload holds a list of ListBean entries together
 * with two int counts and a query time. Each entry pairs a comment's content and creation times
 * with the id, title and icon of its article. Every field is private and reached through plain
 * getters and setters, which store whatever value they are given.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class MyCommentBean extends BaseRspBean<MyCommentBean.ResultBean> {

    /**
     * This static nested class can be created without an enclosing MyCommentBean.
     */
    public static class ResultBean {

        /**
         * The field is typed as Object, so it holds whatever value is assigned. Callers must check
         * its runtime type before casting it.
         */
        private Object queryTime;
        /**
         * These counts are stored exactly as given; both read 0 when never set, and nothing here
         * checks them against the list size.
         */
        private int total;
        private int totalPage;
        /**
         * The list is null until setList is called, so read it only after a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public Object getQueryTime() {
            return queryTime;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setQueryTime(Object queryTime) {
            this.queryTime = queryTime;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Each entry describes one comment, together with the article it belongs to.
         */
        public static class ListBean {

            private String articleIcon;
            /**
             * The article id is a long, but the entry's own id is an int, so an entry id above the
             * int range cannot be stored in it.
             */
            private long articleId;
            private String articleTitle;
            private String content;
            /**
             * This class keeps two creation-time strings side by side, and neither is derived from
             * the other.
             */
            private String createTime;
            private String createTimeFormat;
            private int id;

            public String getArticleIcon() {
                return articleIcon;
            }

            public long getArticleId() {
                return articleId;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateTimeFormat() {
                return createTimeFormat;
            }

            public int getId() {
                return id;
            }

            public void setArticleIcon(String articleIcon) {
                this.articleIcon = articleIcon;
            }

            public void setArticleId(long articleId) {
                this.articleId = articleId;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeFormat(String createTimeFormat) {
                this.createTimeFormat = createTimeFormat;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
