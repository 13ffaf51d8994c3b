package com.cmcc.valrerex.ppsport.model.bean;

import java.util.List;

/**
 * The tabs of a team or player page (a server setting): each a native page or a web page (url),
 * for the app or another platform, shown or hidden.
 */
public class PPTabBean {
    private List<TabsBean> tabs;

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public static class TabsBean {
        private String name;
        private String type;
        private String platform;
        private String url;
        private boolean show;
        private ExtraBean extra;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getPlatform() {
            return platform;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean {
            private String packId;

            public String getPackId() {
                return packId;
            }
        }
    }
}
