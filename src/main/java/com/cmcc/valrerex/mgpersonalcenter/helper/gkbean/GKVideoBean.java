package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

import java.util.List;

/**
 * Reply of the user's video list: the total count and the videos, each with its picture,
 * creation time, name, program id and review status.
 */
public class GKVideoBean {

    private long count;
    private List<VideosBean> videos;

    public long getCount() {
        return count;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {

        private String imgs;
        private String createTime;
        private String name;
        private String programId;
        /**
         * Review state of the video; the video pages group it by these values (0 to 7).
         */
        private int status;

        public String getImgs() {
            return imgs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getProgramId() {
            return programId;
        }

        public int getStatus() {
            return status;
        }
    }
}
