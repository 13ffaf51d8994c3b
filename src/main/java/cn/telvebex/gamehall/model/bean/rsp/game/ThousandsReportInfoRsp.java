/*
 * Response whose data holds one string field, CID, in an inner class.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ThousandsReportInfoRsp extends BaseRspBean<ThousandsReportInfoRsp.ResultData> {

    public class ResultData{
        public String CID;
    }
}
