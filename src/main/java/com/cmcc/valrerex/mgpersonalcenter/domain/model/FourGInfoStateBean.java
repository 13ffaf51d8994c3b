package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the 4G package confirm request (1802). body.actionid names the step ("1" state,
 * "2" order, "3" unsubscribe, "5" thresholds) and body.hret its numeric result.
 */
public class FourGInfoStateBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String actionid;
        private String hret;
        private String mobile;
        private String subTime;
        private String threshold;

        public String getActionid() {
            return actionid;
        }

        public String getHret() {
            return hret;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSubTime() {
            return subTime;
        }

        public String getThreshold() {
            return threshold;
        }
    }
}
