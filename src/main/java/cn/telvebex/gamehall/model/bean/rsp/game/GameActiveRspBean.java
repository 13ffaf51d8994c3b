package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The activity banners of the home page.
 */
public class GameActiveRspBean extends BaseRspBean<ArrayList<GameActiveRspBean.Data>> {

    public static class Data {
        public String activityPic;
        public String url;
    }
}
