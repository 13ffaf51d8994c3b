/*
 * Response whose payload is a list of categories. Each category is an id with its display name.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The game categories of the hall.
 */
public class ClassifyBean extends BaseRspBean<ArrayList<ClassifyBean.Data>> {

    public static class Data {
        public String classifyId;
        public String classifyName;
    }
}
