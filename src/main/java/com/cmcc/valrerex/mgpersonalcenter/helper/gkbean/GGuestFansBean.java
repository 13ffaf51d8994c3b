package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

import java.util.List;

/**
 * One page of the fans or follow list: body.result holds the user ids, body.funsEachOther the ids
 * that follow each other with the current user.
 */
public class GGuestFansBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<String> result;
        private List<String> funsEachOther;

        public List<String> getResult() {
            return result;
        }

        public List<String> getFunsEachOther() {
            return funsEachOther;
        }
    }
}
