package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * Names of the categories shown in the member area.
 */
public class ClassifyNameBeen extends BaseRspBean<ArrayList<ClassifyNameBeen.Data>> {

    public static class Data {
        public String classifyId;
        public String classifyName;
        public boolean lightPlayGame;
    }
}
