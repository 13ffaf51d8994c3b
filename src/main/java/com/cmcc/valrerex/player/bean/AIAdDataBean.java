package com.cmcc.valrerex.player.bean;

/**
 * The AI ad answer (flow-service/aiAd/infos/{assetId}); each result names the ad group whose
 * keyword the ad request carries.
 */
public class AIAdDataBean {

    public static class BodyBean {

        public static class ResultsBean {
            private String groupId;

            public String getGroupId() {
                return groupId;
            }
        }
    }
}
