package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * The number of new fans of a user since the fans list was last read: body.data.newFansNum.
 */
public class GGuestGetNewFanNumBean {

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

            private int newFansNum;

            public int getNewFansNum() {
                return newFansNum;
            }
        }
    }
}
