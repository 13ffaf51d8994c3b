package com.cmcc.valrerex.layout.playerfragment.bean;

import java.util.List;

/**
 * The related-programmes answer as Gson maps it: body.data holds one entry per recommended
 * programme, with its programme id, video type, name and programme type.
 */
public class RecommendationBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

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
