/*
 * Self-typed response; minimumTime and reportCycle start at 0 and 3, beside start and end strings.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ReportTimeDelayResponse extends BaseRspBean<ReportTimeDelayResponse> {

    public long minimumTime = 0;
    public long reportCycle = 3;


    public String startTime;
    public String endTime;
}
