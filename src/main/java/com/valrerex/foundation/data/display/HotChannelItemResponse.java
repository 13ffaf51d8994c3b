/*
 * Response wrapper holding a status code, a long timestamp and the list of hot channel items.
 */
package com.valrerex.foundation.data.display;

import java.util.List;

/**
 * 热门直播频道body数据
 */

public class HotChannelItemResponse {

    public int code;
    public  long timeStamp;
    public List<HotChannelBodyResponse> body;


}
