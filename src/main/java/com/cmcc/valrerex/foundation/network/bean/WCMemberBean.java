/*
 * Read-only holder of a response with a numeric code, a message and, under body, a list of member
 * type strings; body and the list may each be null.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * The user's member types.
 */
public class WCMemberBean {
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
        private List<String> memberTypes;

        public List<String> getMemberTypes() {
            return memberTypes;
        }
    }
}
