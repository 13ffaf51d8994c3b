/*
 * Response listing popular member games, each pairing a GameDetail with its media list. MediaInfo
 * has the same fields as MediaBaseBean, except that type and portrait are strings, the address is
 * url rather than objectUrl, and there is no videoId. It is not Parcelable.
 */
package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The popular member games, with their videos.
 */
public class VipHotGameBeen extends BaseRspBean<ArrayList<VipHotGameBeen.ResultDataBean>> {

    public static class ResultDataBean {
        public GameDetail gameInfoResp;
        public ArrayList<MediaInfo> mediaList;
    }

    public static class MediaInfo {
        public String type;
        public String url;
        public String coverUrl;
        public String fileSize;
        public String portrait;
        public long videoDuration;
    }
}
