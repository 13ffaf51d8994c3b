package cn.telvebex.gamehall.model.bean.search;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * 热门搜索游戏
 */
public class HotWordBean extends BaseRspBean<ArrayList<String>> {

}
