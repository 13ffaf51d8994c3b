/*
 * Response holding the user's member level, reached as getBody().getMemberlevelInfo().getLevel();
 * either object along that chain is null when the response omits it.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * The user's member level.
 */
public class MemberLevelBean {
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
        private MemberlevelInfoBean memberlevelInfo;

        public MemberlevelInfoBean getMemberlevelInfo() {
            return memberlevelInfo;
        }

        public static class MemberlevelInfoBean {
            /**
             * Text, not a number, so comparing levels needs parsing.
             */
            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
