/*
 * Response envelope whose data is a list of NewsBean items, with no added fields.
 */
package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.NewsBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class ArtilceListResponse extends BaseRspBean<ArrayList<NewsBean>> {

}
