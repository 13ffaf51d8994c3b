/*
 * Response whose payload is one flag telling whether the theme is followed.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class IsFollowThemeRspBean extends BaseRspBean<IsFollowThemeRspBean.ResultDataBean> {
    public static class ResultDataBean {
        //是否关注
        public boolean isFollow;
    }
}
