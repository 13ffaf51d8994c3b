/*
 * Response envelope whose data is a list of ArticleInfo entries, nothing more.
 */
package cn.telvebex.gamehall.model.bean.rsp.gamedetail;

import cn.telvebex.gamehall.model.bean.entity.gamedetail.ArticleInfo;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class GameDetailArticleInfo extends BaseRspBean<ArrayList<ArticleInfo>> {
}
