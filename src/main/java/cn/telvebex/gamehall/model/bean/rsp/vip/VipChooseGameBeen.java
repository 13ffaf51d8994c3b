package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The games picked for members, with their videos and store scores.
 */
public class VipChooseGameBeen extends BaseRspBean<ArrayList<VipChooseGameBeen.ResultDataBean>> {

    public static class ResultDataBean {
        public GameDetail gameInfoResp;
        public ArrayList<MediaInfo> videoList;
        public ArrayList<JudgeList> judgeList;
    }

    public static class MediaInfo {
        public String type;
        public String url;
        public String coverUrl;
        public String fileSize;
        public String portrait;
        public long videoDuration;
    }

    /**
     * The score a store (source) gives the game.
     */
    public static class JudgeList {
        public String source;
        public String score;
    }
}
