/*
 * Response for a theme's detail page whose payload holds the theme summary, a list of article
 * summaries and a query time string.
 */
package cn.telvebex.gamehall.model.bean.topic;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

import java.util.ArrayList;

@Metadata()
public final class TopicDetailRespBean extends BaseRspBean<TopicDetailRespBean.Data> {

    /**
     * All three fields start null, so callers must check each before use, for example when the
     * article list is absent.
     */
    @Metadata()
    public static final class Data {

        private ArrayList<ArticleBaseBean> articleList;
        /**
         * Kept as an opaque string; this class neither parses nor validates it.
         */
        private String queryTime;
        private ThemeInfo themeInfo;

        public final ArrayList<ArticleBaseBean> getArticleList() {
            return this.articleList;
        }

        public final String getQueryTime() {
            return this.queryTime;
        }

        public final ThemeInfo getThemeInfo() {
            return this.themeInfo;
        }

        public final void setArticleList(ArrayList<ArticleBaseBean> articleList) {
            this.articleList = articleList;
        }

        public final void setQueryTime(String queryTime) {
            this.queryTime = queryTime;
        }

        public final void setThemeInfo(ThemeInfo themeInfo) {
            this.themeInfo = themeInfo;
        }
    }
}
