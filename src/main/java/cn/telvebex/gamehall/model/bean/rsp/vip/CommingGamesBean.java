/*
 * Response whose payload is a list of wrappers. Each wrapper holds one GameDetail under
 * gameInfoResp, the same key GameBaseInfo uses.
 */
package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * Member games that are coming soon.
 */
public class CommingGamesBean extends BaseRspBean<ArrayList<CommingGamesBean.ResultDataBean>> {

    public static class ResultDataBean {
        public GameDetail gameInfoResp;
    }
}
