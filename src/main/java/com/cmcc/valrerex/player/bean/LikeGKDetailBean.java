package com.cmcc.valrerex.player.bean;

/**
 * Like and comment counts of one programme, and whether the user liked it.
 */
public class LikeGKDetailBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int likeCount;
        private boolean hasLike;
        private int commentCount;

        public int getLikeCount() {
            return likeCount;
        }

        public boolean isHasLike() {
            return hasLike;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
