/*
 * Holds one process-wide session. The host app writes its sign-in values into the public sdk
 * fields, and login posts them to the loginBySdk endpoint. On a response with data it stores the
 * user, fills the token, time, id and name fields, posts a LoginStateEvent and then calls the
 * caller's callback. The isLogin checks and the user getters all read the same userInfo field.
 * Server or network failures only show a toast, so the callback hears of success alone.
 */
package cn.telvebex.gamehall.util.user;

import android.content.Context;
import android.text.TextUtils;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.LoginStateEvent;
import cn.telvebex.gamehall.model.bean.entity.login.UserInfoBean;
import cn.telvebex.gamehall.model.bean.rsp.login.UserInfoRsp;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.login.LoginCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-hall session. The host app hands over its sign-in result (sdkSession, sdkCode); login
 * exchanges it with the game-hall server for the user, and the server decides whether the account
 * is known.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Sign-in result the host app hands over.
     */
    public String sdkSession;
    public long sdkTime;
    public String sdkCode = "";

    /**
     * The signed-in user and the session the server gave; cleared on sign-out.
     */
    public UserInfoBean userInfo;
    public String token = "";
    public long tokenTime;
    public long userId;
    public String userName = "";
    public String nickName = "";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public UserInfoBean getLoginUser() {
        return userInfo;
    }

    public UserInfoBean getCurrentUser() {
        return userInfo;
    }

    public UserInfoBean getAccountInfo() {
        // Unlike the other getters it never returns null; when nobody is signed in it gives a new
        // empty bean each call, which is not stored.
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public void login(final Context context, final LoginCallback callback) {
        // A signed-in session answers at once, with no request.
        if (isLogin()) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            return;
        }
        // Without an sdkCode nothing is sent and the callback is not called.
        if (TextUtils.isEmpty(sdkCode)) {
            ToastUtil.show(R.string.game_lacking_need_login);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sdkSession", sdkSession);
        params.put("sdkCode", sdkCode);
        params.put("sdkTime", sdkTime);
        NetworkClient.getInstance().post("user/login/v9.0.0/loginBySdk", params, UserInfoRsp.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                UserInfoRsp rsp = (UserInfoRsp) data;
                // An empty answer leaves the session unchanged and the callback uncalled.
                if (rsp == null || rsp.resultData == null) {
                    return;
                }
                userInfo = rsp.resultData;
                // The token kept is the host's sdkSession, not a value from the response.
                token = sdkSession;
                tokenTime = System.currentTimeMillis();
                userName = userInfo.nickname == null ? "" : userInfo.nickname;
                nickName = userName;
                try {
                    // userId is expected as numeric text; text that is not a number, or null,
                    // makes userId 0 and leaves AppConfig's copy as it was.
                    userId = Long.parseLong(userInfo.userId);
                    AppConfig.getInstance().userId = userInfo.userId;
                } catch (NumberFormatException e) {
                    userId = 0L;
                }
                // Listeners hear of the change before the caller's callback runs.
                EventBus.getDefault().post(new LoginStateEvent());
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void fail(String code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void connectFail(String message) {
                ToastUtil.show(R.string.net_disconnect_check);
            }
        });
    }
}
