package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * The membership of the active account: member type name, user type index and validity.
 */
public class UserMemberInfo {

    private String memberType;
    private String userType;
    private String validate;

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
