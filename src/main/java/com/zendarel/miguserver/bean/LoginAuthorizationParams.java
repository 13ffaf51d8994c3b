/*
 * Holds a user name and a password for authorized login, readable only through getters.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：授权登录的参数.
 */
public class LoginAuthorizationParams {

    private String uname;
    private String passwd;

    public String getUname() {
        return uname;
    }

    public String getPasswd() {
        return passwd;
    }
}
