package com.cmcc.valrerex.player.bean;

import java.util.Map;

/**
 * The like count of each programme, by programme id.
 */
public class LikeCountBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private Map<String, Long> counts;

        public Map<String, Long> getCounts() {
            return counts;
        }
    }
}
