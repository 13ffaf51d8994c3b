/*
 * Pairs the parsed detail answer with a list-row role: body carries the data and itemViewType the
 * row kind. Both have setters while the nested beans have only getters, so code can swap in a body
 * or retag the row but cannot edit a topic's fields.
 */
package com.cmcc.valrerex.topic.bean;

/**
 * The topic detail answer as Gson maps it: body.topicInfo holds the topic's title, author, time,
 * picture, tags and HTML content. The view type tells the detail list which row it is.
 */
public class ToplicDetailResponse implements ITopicItem {

    /**
     * Stays 0 until setItemViewType is called.
     */
    private int itemViewType;
    /**
     * Null when the answer has no body, and then topicInfo cannot be reached.
     */
    private BodyBean body;

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    @Override
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private TopicInfoBean topicInfo;

        public TopicInfoBean getTopicInfo() {
            return topicInfo;
        }

        public static class TopicInfoBean {

            private String id;
            private String title;
            /**
             * Kept as the text received; nothing here parses it.
             */
            private String recoveryTime;
            private String author;
            private String picture;
            /**
             * One string, not a list, so any splitting into tags is left to the reader.
             */
            private String topicTags;
            private String content;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRecoveryTime() {
                return recoveryTime;
            }

            public String getAuthor() {
                return author;
            }

            public String getPicture() {
                return picture;
            }

            public String getTopicTags() {
                return topicTags;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
