/*
 * Response whose payload is a list of article summaries; it adds no fields of its own.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class AttentionArticleRspBean extends BaseRspBean<List<ArticleBaseBean>> {
}
