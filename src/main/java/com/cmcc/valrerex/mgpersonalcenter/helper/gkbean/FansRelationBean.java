package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

/**
 * Reply of the follow-relation request. It is handed to the callback as a whole; only the
 * presence of its body is checked.
 */
public class FansRelationBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
    }
}
