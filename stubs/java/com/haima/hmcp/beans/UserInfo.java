// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): the user a session plays for.
package com.haima.hmcp.beans;

public class UserInfo {

    public String userId;
    public String userToken;
}
