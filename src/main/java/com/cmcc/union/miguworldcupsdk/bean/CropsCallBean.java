package com.cmcc.union.miguworldcupsdk.bean;

import java.util.List;

/**
 * Answer of /likeminded/v1/staticcache/group/popularity/{mgdbId}: the supporter groups ("corps")
 * of a match ranked by their cheering.
 */
public class CropsCallBean {
    private int code;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<DataBean> ranking;

        public List<DataBean> getRanking() {
            return ranking;
        }
    }

    /**
     * One group: its id, name, logo and cheering count; tag marks the viewer's own group.
     */
    public static class DataBean {
        private String likemindedId;
        private String name;
        private String logo;
        private String num;
        private boolean tag;

        public String getLikemindedId() {
            return likemindedId;
        }

        public void setLikemindedId(String likemindedId) {
            this.likemindedId = likemindedId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNum() {
            return num;
        }

        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }
}
