package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the user-info update: code 200 on success, 405 with a message for illegal content,
 * 406 when the change waits for review.
 */
public class UserInfosNameBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
