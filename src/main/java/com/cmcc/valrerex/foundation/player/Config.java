package com.cmcc.valrerex.foundation.player;

/**
 * H5 pages that shared programmes open: the content id is appended to these bases.
 */
public class Config {
    public static final String URL_H5 = "https://m.video-portal.example/mgs/msite/prd/detail.html?cid=";
    public static final String URL_H5_LIVE = "https://m.video-portal.example/mgs/msite/prd/liveDetail.html?contId=";
}
