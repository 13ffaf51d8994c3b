package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

/**
 * The games of one category.
 */
public class ClassifyBeen extends BaseRspBean<ClassifyBeen.ResultDataBean> {

    public static class ResultDataBean {
        public String classifyId;
        public boolean lightPlayGame;
        public List<GameDetail> gameList;
        /**
         * When the first page was read; later pages are asked for with it.
         */
        public String queryTime;
    }
}
