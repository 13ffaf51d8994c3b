package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the new-fans count request; body.count is the number of new fans.
 */
public class GGuestNewFansBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
