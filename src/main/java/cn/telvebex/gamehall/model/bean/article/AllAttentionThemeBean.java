/*
 * Response type whose payload is a list of AttentionThemeBean themes.
 */
package cn.telvebex.gamehall.model.bean.article;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class AllAttentionThemeBean extends BaseRspBean<List<AttentionThemeBean>> {
}
