package cn.telvebex.gamehall.model.bean.gamelist;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The floors of the game-hall home page, in display order.
 */
public class FloorTypeRspBean extends BaseRspBean<ArrayList<FloorTypeRspBean.Data>> {

    public static class Data {
        public int floorType;
        public String floorName;
    }
}
