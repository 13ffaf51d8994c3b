package app.login;

/**
 * 登录类型
 */
public enum LoginType {
    PHONE(1), //手机号码（及验证码）登录
    EMAIL(2), //邮箱登录
    WECHAT(3), //微信登录
    QQ(4), //QQ登录
    WEIBO(5), //微博登录
    GOOGLE(6), //google登录
    FACEBOOK(7);//facebook登录

    /**
     * Codes run 1 to 7, whereas ordinal() gives 0 to 6.
     */
    public int code;

    private LoginType(int code) {
        this.code = code;
    }

}
