package com.cmcc.valrerex.topic.bean;

import java.util.List;

/**
 * The topic list answer as Gson maps it: body.data holds one page of topics and the total count
 * of topics for the query.
 */
public class TopicListResponse {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private int count;
            private List<TopicListBean> topicList;

            public int getCount() {
                return count;
            }

            public List<TopicListBean> getTopicList() {
                return topicList;
            }

            public static class TopicListBean {

                private String id;
                private String title;
                private String summaryImages;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getSummaryImages() {
                    return summaryImages;
                }
            }
        }
    }
}
