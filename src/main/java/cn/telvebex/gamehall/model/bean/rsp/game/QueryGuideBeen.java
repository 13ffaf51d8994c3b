/*
 * Response whose data is one flag, isOutWindow, held as a string rather than a boolean.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class QueryGuideBeen extends BaseRspBean<QueryGuideBeen.ResultDataBean> {

    public static class ResultDataBean {

        public String isOutWindow;

    }
}
