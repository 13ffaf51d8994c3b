package com.cmcc.valrerex.layout.playerfragment.bean;

import java.util.List;

/**
 * The trailer search answer as Gson maps it: body.searchResult holds one entry per trailer, with
 * its programme id, video type, name and programme type.
 */
public class TrailerSectionBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<SearchResultBean> searchResult;

        public List<SearchResultBean> getSearchResult() {
            return searchResult;
        }

        public static class SearchResultBean {

            private String pID;
            private String videoType;
            private String name;
            private String programType;

            public String getPID() {
                return pID;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getName() {
                return name;
            }

            public String getProgramType() {
                return programType;
            }
        }
    }
}
