/*
 * Result holder pairing video info with a path; both fields start non-null.
 */
package com.zendarel.mgvideo.video;

import com.zendarel.mgvideo.movie.MGVideoInfo;

/**
 * @desc 咪咕短视频处理结果数据.
 */
public class MGVideoResult {
    public MGVideoInfo videoInfo = new MGVideoInfo();
    public String videoPath = "";
}
