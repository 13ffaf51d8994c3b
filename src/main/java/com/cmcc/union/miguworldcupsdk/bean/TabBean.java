package com.cmcc.union.miguworldcupsdk.bean;

/**
 * A tab of the match page (a copy of a tab of the page's data): its title, picture and action.
 */
public class TabBean {
    private String title;
    private String backgroundImg;
    private Action action;

    public void setTitle(String title) {
        this.title = title;
    }

    public Action getAction() {
        return action;
    }

    public static class Action {
        private String type;
        private Params params;

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    /**
     * The page the tab opens (path), its web address and the location reported for it.
     */
    public static class Params {
        private String path;
        private String url;
        private String location;

        public void setPath(String path) {
            this.path = path;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
