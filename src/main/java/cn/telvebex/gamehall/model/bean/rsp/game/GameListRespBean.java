/*
 * Response typed on itself, so its data is another GameListRespBean whose gameList holds the
 * games.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class GameListRespBean extends BaseRspBean<GameListRespBean> {

    public ArrayList<GameDetail> gameList;

}
