package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * Where the user stands in the queue of a cloud game. needQueue false, or queuePosition "0",
 * means the game can start.
 */
public class QueryGameQueueUpInfoBeen extends BaseRspBean<QueryGameQueueUpInfoBeen.ResultDataBean> {

    public static class ResultDataBean {
        public boolean needQueue;
        public String queuePosition;
        public boolean instanceOverFlowed;
    }
}
