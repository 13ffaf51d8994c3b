/*
 * Forwards user lookups to the LoginManager singleton, so both methods give the same signed-in
 * user, or null when nobody is signed in.
 */
package cn.telvebex.gamehall.util.user;

import cn.telvebex.gamehall.model.bean.entity.login.UserInfoBean;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfoBean getCurrentUser() {
        return LoginManager.getInstance().getCurrentUser();
    }

    public UserInfoBean getLoginUser() {
        return LoginManager.getInstance().getLoginUser();
    }
}
