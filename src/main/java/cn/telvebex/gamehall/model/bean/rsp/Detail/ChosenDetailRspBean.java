/*
 * Response envelope whose data holds a list of detail entries, a list of labels and the info for
 * one game, all in one payload.
 */
package cn.telvebex.gamehall.model.bean.rsp.Detail;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.ChosenDetailEntity;
import cn.telvebex.gamehall.model.bean.homecontentbeen.LabelListBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class ChosenDetailRspBean extends BaseRspBean<ChosenDetailRspBean.Data> {

    /**
     * Data is an inner, non-static class, so code that builds one by hand needs an enclosing
     * ChosenDetailRspBean.
     */
    public class Data{

        public ArrayList<ChosenDetailEntity> detailListResp;
        public ArrayList<LabelListBean> labelList;
        public GameDetail gameInfoResp;

    }

}
