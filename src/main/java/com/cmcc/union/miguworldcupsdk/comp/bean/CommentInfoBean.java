/*
 * Models a comment tree: each CommentInfoBean may hold child comments of the same type. The
 * writer's picture is attached afterwards through setUserPicture rather than read with the
 * comment.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * One comment on a match with its replies; the writer's picture and short name come from the
 * answer's separate picture map.
 */
public class CommentInfoBean {
    /**
     * Boxed, so a comment without an id reads as null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long commentId;
    private String userId;
    private String userName;
    private String mobile;
    private String body;
    private long createTime;
    /**
     * Boxed, unlike createTime: null means no update time was given, while a missing createTime
     * reads as 0.
     */
    private Long updateTime;
    private int likeCount;
    private boolean userHasLike;
    /**
     * Replies use the same type, so code that walks them can recurse; the list may be null, so
     * check it before walking.
     */
    private List<CommentInfoBean> children;
    private UserPicture userPicture;

    public Long getCommentId() {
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

    public String getBody() {
        return body;
    }

    public long getCreateTime() {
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

    public List<CommentInfoBean> getChildren() {
        return children;
    }

    public UserPicture getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(UserPicture userPicture) {
        this.userPicture = userPicture;
    }

    public static class UserPicture {
        private String sname;
        private String picture;

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
