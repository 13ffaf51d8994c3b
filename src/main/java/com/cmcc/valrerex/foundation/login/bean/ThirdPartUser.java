/*
 * Plain holder for a user who signed in through a third-party platform. WechatModel fills it from
 * WeChat replies and publishes it in a LoginCallBackEvent.
 */
package com.cmcc.valrerex.foundation.login.bean;

public class ThirdPartUser {
    public String weiChatOpernId;
    public String qqOpenId;
    /**
     * userInfo 需要的属性
     */
    public String uid;
    public String nickname;
    public String headUrl;
    /**
     * 微信登录token
     */
    public String token;
    /**
     * 三方登录平台类型
     */
    public String platInfo;
    /**
     * The userId argument is stored in uid. WechatModel passes the WeChat unionid here, not the
     * openid.
     */
    public ThirdPartUser(String userId, String nickname, String headUrl, String platInfo) {
        this.uid = userId;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.platInfo = platInfo;
    }

    public ThirdPartUser() { }
}
