/*
 * Response whose payload lists subjects. Each entry carries a numeric id, a tone and two
 * advertising picture fields.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The subjects (themed game collections) of the hall.
 */
public class SubjectListBean extends BaseRspBean<ArrayList<SubjectListBean.Data>> {

    public static class Data {
        public int id;
        public String tone;
        public String advertisePic;
        public String advertiseListPic;
    }
}
