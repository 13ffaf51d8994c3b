package cn.telvebex.gamehall.presenter.article;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;

public interface ArticleDetailView {

    /**
     * The article's praise and collect state and counts; bean is null when it could not be loaded.
     */
    void showArticleCounts(Boolean praiseFlag, ArticleBaseBean bean);
}
