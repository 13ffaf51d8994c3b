/*
 * Like response: a code, a message and a string timestamp wrap a body with counts, flags and a
 * list of per-object like entries.
 */
package com.valrerex.foundation.data.interaction.bean;

import java.util.List;

public class LikeBean {

    private int code;
    private String message;
    private String timeStamp;
    private BodyBean bodyBean;

    public static class BodyBean {
        private int likeCount;
        private int commentCount;
        private boolean hasLike;
        private boolean success;
        private List<DataBean> dataBean;


        /**
         * One entry per objectId, with its own like count and has flag.
         */
        public static class DataBean {
            private String objectId;
            private int likeCount;
            private boolean has;
        }


    }
}
