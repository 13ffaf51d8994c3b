package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

import java.util.Map;

/**
 * Reply of the fan-count request for several users: body.result maps a user id to its fan count.
 */
public class FansCountBean {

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
