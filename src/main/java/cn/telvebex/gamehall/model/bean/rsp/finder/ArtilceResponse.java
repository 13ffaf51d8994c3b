package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.NewsBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

/**
 * Single-NewsBean counterpart of ArtilceListResponse; final and marked with Metadata.
 */
@Metadata
public final class ArtilceResponse extends BaseRspBean<NewsBean> {
}
