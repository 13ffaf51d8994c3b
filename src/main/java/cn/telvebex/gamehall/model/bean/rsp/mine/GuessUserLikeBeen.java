/*
 * Response whose payload is a list of GameDetailBean entries.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.gamedetailbean.GameDetailBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class GuessUserLikeBeen extends BaseRspBean<ArrayList<GameDetailBean>> {
}
