package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * What a redeem code gives: type 1 is play time, with its validity in days.
 */
public class RedeemCodeBeen extends BaseRspBean<RedeemCodeBeen.ResultDataBean> {

    public static class ResultDataBean {
        public int type;
        public String displayTime;
        public String disaplayTime;
    }
}
