package cn.telvebex.gamehall.model.bean.search;

import cn.telvebex.gamehall.model.bean.gamedetailbean.GameDetailBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

/**
 * 搜索游戏
 */
public class SearchGameBeen extends BaseRspBean<List<GameDetailBean>> {

}
