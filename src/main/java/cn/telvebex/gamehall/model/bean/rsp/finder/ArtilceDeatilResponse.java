package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.ArticleDetailFullInfo;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import e.g_2;

/**
 * One of two finder responses declared final and marked with g_2.
 */
@g_2
public final class ArtilceDeatilResponse extends BaseRspBean<ArticleDetailFullInfo> {
}
