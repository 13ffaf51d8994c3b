/*
 * Response model whose result payload holds a single upCount, a boxed Integer that stays null when
 * no value is set.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class lastUpCountRspBean extends BaseRspBean<lastUpCountRspBean.ResultDataBean> {


    public static class ResultDataBean {
        public Integer upCount;
    }
}
