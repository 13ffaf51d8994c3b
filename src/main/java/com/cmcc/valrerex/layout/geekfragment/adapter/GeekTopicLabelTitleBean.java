/*
 * Holds one topic label: its id, name, default text color and a JSON array of fit areas. Instances
 * come only from Builder, whose setters chain and whose build() copies the four fields. The
 * no-argument constructor is private.
 */
package com.cmcc.valrerex.layout.geekfragment.adapter;

import org.json.JSONArray;

public class GeekTopicLabelTitleBean {
    //话题ID
    private int topicId;
    //话题名称
    private String topicName;
    private String defaultTextColor;
    private JSONArray fitArea;

    private GeekTopicLabelTitleBean() {
    }

    private GeekTopicLabelTitleBean(Builder builder) {
        topicId = builder.topicId;
        topicName = builder.topicName;
        defaultTextColor = builder.defaultTextColor;
        // Only the JSONArray reference is copied, so later edits to that array through the
        // builder's reference also show in the bean.
        fitArea = builder.fitArea;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public JSONArray getFitArea() {
        return fitArea;
    }

    public static class Builder {
        /**
         * Unset builder fields keep Java defaults: topicId 0, the others null.
         */
        private int topicId;
        private String topicName;
        private String defaultTextColor;
        private JSONArray fitArea;

        public GeekTopicLabelTitleBean build() {
            return new GeekTopicLabelTitleBean(this);
        }

        public Builder setTopicId(int topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public Builder setDefaultTextColor(String defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
            return this;
        }

        public Builder setFitArea(JSONArray fitArea) {
            this.fitArea = fitArea;
            return this;
        }
    }
}
