/*
 * Tags one entry with an int type, meant as one of the four TYPE_ constants, plus an optional
 * title.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

public class UserMemberCenterBean {
    public static final int TYPE_PROTOCAL = 0;
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_PRIVILEGE = 2;
    public static final int TYPE_DIAMOND = 3;

    /**
     * Any int is accepted; the constructor does not check it against the TYPE_ constants.
     */
    public int type;
    public String title;

    public UserMemberCenterBean(int type){
        this.type = type;
    }
}
