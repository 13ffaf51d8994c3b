/*
 * Response whose data holds a query time string, a total count and one list of GameDetail.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class HostClassifyBeen extends BaseRspBean<HostClassifyBeen.ResultDataBean> {


    public static class ResultDataBean {

        public String queryTime;
        /**
         * total is its own field and is not kept in step with list.size().
         */
        public int total;
        public List<GameDetail> list;


    }
}
