/*
 * Reply result: code, message and body.success; a missing success reads false, while a missing
 * body leaves getBody null.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * Result of posting a comment or reply.
 */
public class ReplyCommentBean {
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
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
