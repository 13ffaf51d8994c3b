/*
 * Read-only holder for a comment list reply: code and message beside a body whose list holds the
 * comments, each carrying its own list of replies. No code here assigns a field, so values stay
 * null, 0 or false unless filled from outside.
 */
package com.cmcc.valrerex.foundation.database.bean;

import java.util.List;

/**
 * Comments of a content, with the first replies of each.
 */
public class CommentNewBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Getters hand back the stored lists themselves, so a change made through one alters this
         * bean; a list never filled is null.
         */
        private List<CommentInfoNewBean> commentInfoList;

        public List<CommentInfoNewBean> getCommentInfoList() {
            return commentInfoList;
        }
    }

    /**
     * One comment; createTime and updateTime are epoch milliseconds.
     */
    public static class CommentInfoNewBean {
        private String commentId;
        private String userId;
        private String userName;
        private String mobile;
        private String userPortrait;
        private String body;
        /**
         * Held as text while updateTime is a Long, so callers must parse it before comparing the
         * two.
         */
        private String createTime;
        /**
         * Boxed, so it is null when absent and unboxing it to long would throw.
         */
        private Long updateTime;
        /**
         * likeCount and commentedCount are primitives and read 0 when never set, as userHasLike
         * reads false.
         */
        private int likeCount;
        private boolean userHasLike;
        private int commentedCount;
        /**
         * Null when never set; callers must check before looping over the replies.
         */
        private List<ChildCommentInfoNewBean> childCommentInfo;

        public String getCommentId() {
            return commentId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getBody() {
            return body;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public boolean isUserHasLike() {
            return userHasLike;
        }

        public int getCommentedCount() {
            return commentedCount;
        }

        public List<ChildCommentInfoNewBean> getChildCommentInfo() {
            return childCommentInfo;
        }
    }

    /**
     * One reply to a comment.
     */
    public static class ChildCommentInfoNewBean {
        private String commentId;
        private String userName;
        private String userPicture;
        private String childNodeUserCommentBody;

        public String getCommentId() {
            return commentId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPicture() {
            return userPicture;
        }

        public String getChildNodeUserCommentBody() {
            return childNodeUserCommentBody;
        }
    }
}
