/*
 * Member time response nesting a MemberRightsBean inside the data object, two static levels deep.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * 查询会员剩余时长
 */
public class RemainTimeRspBean extends BaseRspBean<RemainTimeRspBean.ResultDataBean> {

    public static class ResultDataBean {

        public MemberRightsBean memberRights;

        public static class MemberRightsBean {
            public String remainTimeDisplay;
            /**
             * remainTime is the numeric form; remainTimeDisplay is a separate string and is not
             * derived from it here.
             */
            public long remainTime;
            public String expireTime;
            public String rightsType;
            public String receiveTime;
            public String unsubscribeTime;
            public String isUnsubscribe;
            public String displayMonth;
            public String propagatePicUrl;
            public String isDisplayReceive;
        }
    }
}
