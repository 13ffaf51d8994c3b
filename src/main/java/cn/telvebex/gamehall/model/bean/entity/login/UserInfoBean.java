/*
 * Plain user record. phone has no getter, so it can be reached only through its public field.
 */
package cn.telvebex.gamehall.model.bean.entity.login;

/**
 * The signed-in user.
 */
public class UserInfoBean {

    public String userId;
    public String nickname;
    public String headUrl;
    public String phone;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
