/*
 * Response whose payload wraps a list of GameDetail entries.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class MineSubjescibeBeen extends BaseRspBean<MineSubjescibeBeen.ResultDataBean> {

    public static class ResultDataBean {

        public List<GameDetail> gameList;
    }
}
