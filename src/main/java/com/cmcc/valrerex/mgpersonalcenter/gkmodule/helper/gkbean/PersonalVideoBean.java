package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * The videos a user published: the total count and the videos, each with programme id, cover images, duration in seconds and review status.
 */
public class PersonalVideoBean {

    private int count;
    private List<VideosBean> videos;

    public int getCount() {
        return count;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {

        private String programId;
        private String imgs;
        private int duration;
        private int status;

        public String getProgramId() {
            return programId;
        }

        public String getImgs() {
            return imgs;
        }

        public int getDuration() {
            return duration;
        }

        public int getStatus() {
            return status;
        }
    }
}
