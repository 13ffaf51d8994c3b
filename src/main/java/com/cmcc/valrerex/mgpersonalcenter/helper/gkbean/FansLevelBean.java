package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

import java.util.Map;

/**
 * Reply of the star-level request for several users: body.result maps a user id to its level.
 */
public class FansLevelBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private Map<String, Integer> result;

        public Map<String, Integer> getResult() {
            return result;
        }
    }
}
