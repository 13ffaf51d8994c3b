package cn.telvebex.gamehall.presenter;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that an article was looked at, and from where: from a list (its pictures
 * paged through) or from its detail (a picture saved).
 */
public class ArticleStatistics {

    private static final int SOURCE_LIST = 1;
    private static final int SOURCE_DETAIL = 2;

    public static int listSource() {
        return SOURCE_LIST;
    }

    public static int detailSource() {
        return SOURCE_DETAIL;
    }

    public static void record(long articleId, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("source", source);
        NetworkClient.getInstance().post("game/article/v9.0.0/recordArticle", params, BaseRspBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void fail(String code, String message) {
            }

            @Override
            public void connectFail(String message) {
            }
        });
    }
}
