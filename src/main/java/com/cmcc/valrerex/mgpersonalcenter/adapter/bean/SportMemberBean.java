package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

/**
 * One sports membership listed in the login section's extraData.memberInfo: key is the
 * membership's key in the user's memberTerm, value its display name.
 */
public class SportMemberBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
