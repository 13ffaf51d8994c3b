package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.ArticleDetailFullInfo;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

/**
 * One of two finder responses declared final and marked with Metadata.
 */
@Metadata
public final class ArtilceDeatilResponse extends BaseRspBean<ArticleDetailFullInfo> {
}
