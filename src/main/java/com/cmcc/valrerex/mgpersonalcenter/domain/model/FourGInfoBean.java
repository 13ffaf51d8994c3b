package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the 4G package query (request 1801). Its body is passed on unchanged, as a string, to
 * the confirm request.
 */
public class FourGInfoBean {

    private String body;

    public String getBody() {
        return body;
    }
}
