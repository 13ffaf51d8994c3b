/*
 * Response envelope whose data is the GameDetail of one game.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class StartGameBeen extends BaseRspBean<GameDetail> {

}
