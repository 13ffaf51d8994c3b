package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of a single play-record delete; body.mId echoes the id of the deleted record.
 */
public class RecordDelModel {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String mId;

        public String getMId() {
            return mId;
        }
    }
}
