/*
 * Holds one channel entry of the hot-channel body. HotChannelObject reads play.startTime and
 * play.endTime through TimeUtil.dateToStamp to sort each entry into trailer, live or review.
 */
package com.cmcc.valrerex.layout.livefragment.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class HotChannelBodyBean {

    public ActionBean action;
    public String channelId;
    public String channelName;
    public PictureBean picture;

    public PlayBean play;

    public static class PlayBean {

        public String endTime;
        public String playName;
        public String playbillId;
        public String ranking;
        public String sequence;
        public String startTime;

    }

    public static class PictureBean {

        public String lowResolutionH;
    }

}
