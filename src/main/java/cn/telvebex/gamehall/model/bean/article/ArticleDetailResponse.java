package cn.telvebex.gamehall.model.bean.article;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

/**
 * Response wrapper whose payload is a single ArticleBaseBean.
 */
@Metadata
public final class ArticleDetailResponse extends BaseRspBean<ArticleBaseBean> {
}
