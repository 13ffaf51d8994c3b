/*
 * Play-time response carrying the total both as a raw long and as a display string.
 */
package cn.telvebex.gamehall.model.bean.rsp.Detail;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class TimeGamePlayedResponseBean extends BaseRspBean<TimeGamePlayedResponseBean.Data> {

    public class Data {
        public long totalTime;
        public String totalTimeStr;
    }
}
