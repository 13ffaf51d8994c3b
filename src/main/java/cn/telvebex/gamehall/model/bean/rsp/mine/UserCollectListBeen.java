/*
 * Response whose payload holds a list of GameDetail entries and a total.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class UserCollectListBeen extends BaseRspBean<UserCollectListBeen.Data> {
    public static class Data {
        public List<GameDetail> gameList;
        /**
         * The total is a String and is kept independently of gameList, so the two can disagree.
         */
        public String total;
    }
}
