/*
 * Response with a public-field payload: the current date, a sign day count and a list of ListBean
 * days.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class SignInfosResponse extends BaseRspBean<SignInfosResponse.ResultDataBean>{

    public static class ResultDataBean {

        public String currentDate;
        public int signDays;
        public List<ListBean> list;
    }

    /**
     * ListBean sits beside ResultDataBean, not inside it; its int fields read 0 when unset.
     */
    public static class ListBean {

        public String day;
        public int isSign;
        public int isToday;
        public String description;
        public int multiple;
        public int week;
    }
}
