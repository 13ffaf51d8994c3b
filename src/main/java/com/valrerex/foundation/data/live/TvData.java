/*
 * Holds two lists, live list entries and TV channel data. Both are null until their setters run,
 * and each setter keeps the caller's list reference.
 */
package com.valrerex.foundation.data.live;

import java.util.List;

public class TvData {


    private List<LiveListData> liveList;
    private List<TvChannelData> dataList;

    public List<LiveListData> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveListData> liveList) {
        this.liveList = liveList;
    }

    public List<TvChannelData> getDataList() {
        return dataList;
    }

    public void setDataList(List<TvChannelData> dataList) {
        this.dataList = dataList;
    }

}
