/*
 * Response bean whose payload carries a single member-rights object. A second, nested rights class
 * is declared beside that field with string fields plus one long remaining-time value.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.home.RemainTimeRspBean;

public class AddUserTaskInfoRspBean extends BaseRspBean<AddUserTaskInfoRspBean.Data> {

    public static class Data {

        /**
         * The declared type is the rights class nested in RemainTimeRspBean, not the
         * MemberRightsBean declared just below, so the payload's rights object takes that type.
         */
        public RemainTimeRspBean.ResultDataBean.MemberRightsBean memberRights;

        public static class MemberRightsBean {

            public String expireTime;
            public String isUnsubscribe;
            public String unsubscribeTime;
            public String rightsType;
            public String remainTimeDisplay;
            /**
             * This is the only numeric field here; every other value, including the flags and
             * times, is kept as text.
             */
            public long remainTime;
            public String receiveTime;
            public String displayMonth;
            public String isDisplayReceive;
            public String propagatePicUrl;
        }
    }
}
