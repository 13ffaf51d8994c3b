/*
 * Constants shared by the comment screens: numeric review status codes with helpers that classify
 * them, numeric display and like type codes, string content type codes, and the key names used
 * when a comment is submitted. The content type codes are strings because CommentObject and
 * CommentCountsObject append them directly to request paths. The Status helpers split every int
 * into exactly one of three groups: approved, deleted, or still in review.
 */
package com.cmcc.valrerex.layout.playerfragment;

/**
 * 评论相关
 * 1.与服务器后台交互等相关参数
 * 2.后台列表相关变量
 * 3.后台审核数据相关变量
 *
 */

public class CommentConst {

    /**
     * 评论的审核状态
     *
     */
    public static final class Status {
        /**
         * 审核成功
         */
        public static final int AUDIT_SUCCESS = 1;

        /**
         * 用户已删除
         */
        public static final int DELETED_BY_USER = 3;

        /**
         * 后台已删除
         */
        public static final int DELETED_BY_SERVICE = 5;

        /**
         * 是否审核中
         */
        public static boolean isInAudit(int status) {
            // Any code that is neither approved nor deleted counts as in review. For example, 2
            // gives true, while 1, 3 and 5 give false. Unknown codes such as 21 also count as in
            // review.
            return !isAuditSuccess(status) && !isDeleted(status);
        }

        /**
         * 是否审核成功
         */
        public static boolean isAuditSuccess(int status) {
            return status == AUDIT_SUCCESS;
        }

        /**
         * 是否已删除
         */
        public static boolean isDeleted(int status) {
            // Deletion by the user and deletion by the service are treated the same here.
            return status == DELETED_BY_USER || status == DELETED_BY_SERVICE;
        }
    }

    /**
     * 评论的展示类型分类
     *
     */
    public static final class CommentType {
        /**
         * 父评论
         */
        public static final int PARENT = 1;

        /**
         * 子评论
         */
        public static final int CHILD = 2;

        /** 极客 */
        public static final int GEEK = 3;
    }

    /**
     * 点赞相关
     *
     */
    public static final class LikeType {
        /**
         * Codes 1 to 3 use the same numbers as CommentType, and CONTENT adds a fourth kind.
         */
        public static final int PARENT = 1;

        public static final int GKE = 3;

        public static final int CHILD = 2;

        public static final int CONTENT = 4;
    }

    /**
     * 评论发送类型
     *
     */
    public static final class ContentType {
        /**
         * These values become the last segment of comment request paths. CONTENT is the fallback
         * whenever a video type is empty or not recognised.
         */
        public static final String CONTENT = "1";
        public static final String COMMENT = "2";
        public static final String MOVIE = "3";
        public static final String ACTIVITY = "5";
        public static final String SUBJECT = "6";
        public static final String TICKET = "8";
        public static final String MOVIE_MAN = "9";
        public static final String TOPIC = "10";
        public static final String NEWS = "11";
        public static final String LIST = "12";
        /** 片花 */
        public static final String PREVUE = "13";
        /** GKE(极客) */
        public static final String GKE = "15";
        public static final String DATE = "20";
        public static final String CLIENT_TOPIC = "30";
        /** WorldCup */
        public static final String WORLD_CUP = "40";
    }

    /** 提交评论相关Param */
    public static final class Param {
        /** 发送的评论内容 */
        public static final String BODY = "body";
        /** 发送类型 */
        public static final String CONTENT_TYPE = "contentType";
        /** 对应 类型的ID */
        public static final String CONTENT_ID = "contentId";
        /** 内容的名称 */
        public static final String CONTENT_NAME = "contentName";
        public static final String M_ID = "mId";
        /** 是否是子评论 */
        public static final String IS_TARGET_CHILD = "isTargetChild";
        public static final String VIDEO_NODE_ID = "nodeId";
        /** 评论的目标 */
        public static final String TARGET_COMMENT = "targetComment";
        /** 用户输入的缓存 */
        public static final String INPUT_CACHE = "inputtedCache";
        /** 图片的url */
        public static final String PICTURE_URL = "pictureUrl";
        /** 图片类型 */
        public static final String PICTURE_TYPE = "pictureType";
    }
}
