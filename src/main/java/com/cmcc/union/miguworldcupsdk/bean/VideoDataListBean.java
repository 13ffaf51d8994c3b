/*
 * Holds a live match's commentary channel answer: a body with two lists whose element types are
 * those of WcBaseVideoBeanResponse.WcBaseVideoBean, so items from this answer and from the base
 * video answer share one type.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.util.List;

/**
 * Answer of a live match's commentary channels: the picture views (explanation) and the
 * commentary voices.
 */
public class VideoDataListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the answer has no such list, so check it before iterating.
         */
        private List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> explanationList;
        private List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> commentaryList;

        public List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> getExplanationList() {
            return explanationList;
        }

        public List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> getCommentaryList() {
            return commentaryList;
        }

        public static class ExplanationListBean {
        }

        public static class CommentaryListBean {
        }
    }
}
