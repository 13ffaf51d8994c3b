package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

/**
 * Reply of the new-fans increment request; body.count is the number of new fans.
 */
public class FansIncrnumBean {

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
