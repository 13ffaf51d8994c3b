package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.NewsBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import e.g_2;

/**
 * Single-NewsBean counterpart of ArtilceListResponse; final and marked with g_2.
 */
@g_2
public final class ArtilceResponse extends BaseRspBean<NewsBean> {
}
