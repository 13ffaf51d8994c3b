/*
 * Plain holder of an authenticated user's string fields; TokenModel.tpTokenData reads the mobile
 * of the one returned by ApplicationContext.
 */
package com.cmcc.valrerex.foundation.login.bean;

public class AuthUserBean {
    public String userNum;
    public String userToken;
    public String sign;
    public String mobile;
    public String userId;
    public String userInfo;
}
