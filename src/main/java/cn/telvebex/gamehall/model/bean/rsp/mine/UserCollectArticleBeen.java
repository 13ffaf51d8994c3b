/*
 * Response whose payload holds a list of ArticleBaseBean entries and a count.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class UserCollectArticleBeen extends BaseRspBean<UserCollectArticleBeen.Data> {

    public static class Data {

        public ArrayList<ArticleBaseBean> articleList;
        /**
         * The count is carried as text and is not derived from articleList.size().
         */
        public String collectArticleNum;
    }
}
