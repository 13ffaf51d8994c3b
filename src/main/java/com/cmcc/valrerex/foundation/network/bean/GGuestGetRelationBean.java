package com.cmcc.valrerex.foundation.network.bean;

import java.util.Map;

/**
 * Follow relations of the user to the ids asked about: result maps each id to its relation type ("0", "1", ...).
 */
public class GGuestGetRelationBean {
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
        private Map<String, Object> result;

        public Map<String, Object> getResult() {
            return result;
        }
    }
}
