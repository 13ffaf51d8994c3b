/*
 * Response bean whose payload carries one string state, isMemberLogged, whose possible values are
 * listed beside the field.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ExperienceVipBeen extends BaseRspBean<ExperienceVipBeen.ResultDataBean> {

    public static class ResultDataBean {

        public String isMemberLogged;//can_logged：可领取   receive_again 可再次领取   received已领取

    }

}
