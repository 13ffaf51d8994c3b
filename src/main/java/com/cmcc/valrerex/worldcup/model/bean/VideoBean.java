/*
 * Maps one page of video results. body gives the total result count, the page count and the
 * results, each with a name, duration, publish time, pictures and an action. The content id needed
 * to play a result sits at searchResult[i].action.params.contentID, and any level on that path may
 * be null.
 */
package com.cmcc.valrerex.worldcup.model.bean;

import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import java.util.List;

/**
 * Answer of a video search (a team's or player's videos), one page of results.
 */
public class VideoBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int totalCount;
        /**
         * Lets paging code stop at the last page. Both totals are 0 when the answer omits them.
         */
        private int totalPage;
        private List<SearchResultBean> searchResult;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SearchResultBean> getSearchResult() {
            return searchResult;
        }

        public static class SearchResultBean {
            private String name;
            private String duration;
            private String publishTime;
            /**
             * PicsBean is the shared network picture bean, not one of these nested types.
             */
            private PicsBean pics;
            private ActionBean action;

            public String getName() {
                return name;
            }

            public String getDuration() {
                return duration;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public PicsBean getPics() {
                return pics;
            }

            public ActionBean getAction() {
                return action;
            }

            public static class ActionBean {
                private ParamsBean params;

                public ParamsBean getParams() {
                    return params;
                }

                public static class ParamsBean {
                    private String contentID;

                    public String getContentID() {
                        return contentID;
                    }
                }
            }
        }
    }
}
