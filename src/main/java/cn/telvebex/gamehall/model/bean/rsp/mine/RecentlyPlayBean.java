/*
 * Response whose payload holds a list of GameDetail entries named recentList.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class RecentlyPlayBean extends BaseRspBean<RecentlyPlayBean.ResultDataBean> {
    public static class ResultDataBean {
        public ArrayList<GameDetail> recentList;
    }
}
