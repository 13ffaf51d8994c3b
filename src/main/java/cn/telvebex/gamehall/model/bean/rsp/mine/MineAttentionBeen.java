/*
 * Response whose payload is a list of entries, each holding display text, an id and several
 * follow-state strings.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class MineAttentionBeen extends BaseRspBean<List<MineAttentionBeen.ResultDataBean>> {

    public static class ResultDataBean {
        public String background;
        public String pushFlag;
        public String description;
        /**
         * The id is a long while the other fields are strings, so it stays 0 if never assigned.
         */
        public long id;
        public String followStatus;
        public String name;
        public String followArticle;
        /**
         * The field starts as "0", so an entry that is never assigned reads as the unfollowed
         * state in the inline legend.
         */
        public String followUser = "0"; //1.已关注 0.未关注
    }
}
