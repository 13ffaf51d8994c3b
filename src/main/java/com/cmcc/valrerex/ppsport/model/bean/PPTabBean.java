package com.cmcc.valrerex.ppsport.model.bean;

import java.util.List;

/**
 * The tabs of a team or player page (a server setting): each a native page or a web page (url),
 * for the app or another platform, shown or hidden. Parsed by fastjson, which fills it through its
 * setters.
 */
public class PPTabBean {
    private List<TabsBean> tabs;

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs = tabs;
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

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public static class ExtraBean {
            private String packId;

            public String getPackId() {
                return packId;
            }

            public void setPackId(String packId) {
                this.packId = packId;
            }
        }
    }
}
