/*
 * Holds one hot live channel item: its id and name, a click action, a picture with one
 * low-resolution field, and a play entry with start and end times, name, ids, ranking and
 * sequence.
 */
package com.valrerex.foundation.data.display;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * 热门直播频道的Body（每个item的）
 */

public class HotChannelBodyResponse {

    public String channelId;
    public String  channelName;
    public Action action;
    public PictureBean picture;
    public PlayBean play;

    public static class PictureBean{

        public String lowResolutionH;



    }
    /**
     * Every play field is a String, including times and ranking; no format is fixed here.
     */
    public static class PlayBean{
        public  String endTime;
        public String playName;
        public String playbillId;
        public String ranking;
        public String sequence;
        public String startTime;


    }



}
