/*
 * List response whose data holds a total count, a nextOffset int and a list of GameDetail items.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class GameListRspBean extends BaseRspBean<GameListRspBean.Data>{

    public class Data{
        public int total;
        public int nextOffset;
        public ArrayList<GameDetail> list;
    }
}
