/*
 * Requests one article by id and passes the outcome to the attached ArticleDetailView. On success
 * the view gets the praise flag and the bean; on an error code or connection failure it gets two
 * nulls.
 */
package cn.telvebex.gamehall.presenter.article;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.article.ArticleDetailResponse;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one article from the server.
 */
public class ArticleDetailPresenter {

    /**
     * Set through attachView. Each callback checks it, so an answer that arrives while no view is
     * attached is dropped.
     */
    private ArticleDetailView view;

    public void attachView(ArticleDetailView view) {
        this.view = view;
    }

    public void loadArticle(long articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        NetworkClient.getInstance().request("game/article/v9.0.0/queryArticleDetail", params,
                ArticleDetailResponse.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        ArticleBaseBean bean = ((ArticleDetailResponse) data).resultData;
                        if (view != null) {
                            // A successful answer can carry no resultData. Then praise is passed
                            // as null too, so the view sees the same pair as on failure. The
                            // view's Boolean parameter lets null mean an unknown praise state
                            // rather than false.
                            view.showArticleCounts(bean == null ? null : bean.praise, bean);
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        if (view != null) {
                            // Failure sends the same pair as an empty success, so the view cannot
                            // tell a server error from a missing article.
                            view.showArticleCounts(null, null);
                        }
                    }

                    @Override
                    public void connectFail(String message) {
                        if (view != null) {
                            view.showArticleCounts(null, null);
                        }
                    }
                });
    }
}
