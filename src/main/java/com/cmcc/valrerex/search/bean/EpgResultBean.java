/*
 * Program-guide search result: a total count, counts split by play state, and the list of matching
 * guide items, each with channel, content, time and picture data.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.network.bean.PicsBean;

import java.util.List;

public class EpgResultBean {

    /**
     * A separate field, not derived from items, so it need not equal items.size().
     */
    public int resultNum;
    public int playedNum;                   //已播放个数
    public int playingNum;                  //播放中个数
    public int toPlayNum;                   //待播放个数
    public List<EpgItemBean> items;

    public static class EpgItemBean {
        public String recordIndex;
        public String sequenceId;
        public String liveId;
        public String liveName;
        public String contId;
        public String contName;
        public String startTime;
        public String endTime;
        public int dayOffset;
        public int type;
        public PicsBean pics;

        //订阅状态 :0未订阅，1已订阅
        public int subscribeStatus = -1;

        public int getSubscribeStatus() {
            return subscribeStatus;
        }

        public void setSubscribeStatus(int subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }
    }
}
