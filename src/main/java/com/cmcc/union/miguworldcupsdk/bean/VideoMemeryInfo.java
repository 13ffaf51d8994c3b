/*
 * Value holder for a video's id, last play position, title, image and type, created only through
 * its nested Builder. The private constructor copies each Builder field once, and the class
 * exposes no getters or setters.
 */
package com.cmcc.union.miguworldcupsdk.bean;

public class VideoMemeryInfo {
    private String videoId;
    private long lastPlayPosition;
    private String videoTitle;
    private String videoImage;
    private String videoType;

    private VideoMemeryInfo(Builder builder) {
        this.videoId = builder.videoId;
        this.lastPlayPosition = builder.lastPlayPosition;
        this.videoTitle = builder.videoTitle;
        this.videoImage = builder.videoImage;
        this.videoType = builder.videoType;
    }

    /**
     * Each setter stores one value and returns this for chaining; unset fields stay null or 0.
     */
    public static class Builder {
        private String videoId;
        private long lastPlayPosition;
        private String videoTitle;
        private String videoImage;
        private String videoType;

        public Builder() {
        }

        public Builder setVideoId(String value) {
            videoId = value;
            return this;
        }

        public Builder setLastPlayPosition(long value) {
            lastPlayPosition = value;
            return this;
        }

        public Builder setVideoTitle(String value) {
            videoTitle = value;
            return this;

        }

        public Builder setVideoImage(String value) {
            videoImage = value;
            return this;

        }

        public Builder setVideoType(String value) {
            videoType = value;
            return this;

        }

        /**
         * Each call makes a new instance from the current values, so one Builder can produce
         * several.
         */
        public VideoMemeryInfo build() {
            return new VideoMemeryInfo(this);
        }
    }


}
