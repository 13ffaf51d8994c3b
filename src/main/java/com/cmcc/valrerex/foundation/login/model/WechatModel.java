/*
 * Exchanges a WeChat authorization code for the user's profile in three chained GET requests:
 * access token, refresh, then user info. Each reply arrives in onSuccess, tagged by request code,
 * which stores what the next step needs in mAccessToken or mOpenId and starts that step. The last
 * reply becomes a ThirdPartUser that is both posted as a LoginCallBackEvent and handed to the
 * listener. A failure at any step ends the chain with onFaild and onFinish.
 */
package com.cmcc.valrerex.foundation.login.model;

import com.cmcc.valrerex.foundation.login.LoginCallBackListener;
import com.cmcc.valrerex.foundation.login.bean.ThirdPartUser;
import com.cmcc.valrerex.foundation.login.event.LoginCallBackEvent;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WechatModel extends BaseObject {

    /**
     * Request codes that tie each reply in onSuccess to the step that sent it.
     */
    private static final int TAG_GET_TOKEN = 0;
    private static final int TAG_REFRESH_TOKEN = 1;
    private static final int TAG_GET_USER_INFO = 2;

    private String mCode;
    private String mAccessToken;
    private String mOpenId;

    /**
     * May be null; every use checks for it.
     */
    private LoginCallBackListener mLoginCallBackListener;
    public WechatModel(NetworkManager networkManager,String code,LoginCallBackListener listener) {
        super(networkManager);
        mCode = code;
        mLoginCallBackListener = listener;

    }

    @Override
    public void loadData() {
        // Starts the chain. This is the only entry point, since the later steps are private and
        // run from onSuccess.
        getAccessToken(mCode);
    }


    private void getAccessToken(String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        // Paths are relative to the base URL of the network manager passed in.
        networkManager.get("/sns/oauth2/access_token", params, TAG_GET_TOKEN, this);
    }

    private void refreshToken(String refreshToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);

        networkManager.get("/sns/oauth2/refresh_token", params, TAG_REFRESH_TOKEN, this);
    }
    private void getUserInfo(String accessToken, String openId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("openid", openId);

        networkManager.get("/sns/userinfo", params, TAG_GET_USER_INFO, this);
    }
    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String result) {
        // The base handling runs before the getString reads of this reply's fields.
        super.onSuccess(networkManager, networkSession, what, result);
        switch (what) {
            case TAG_GET_TOKEN:
                mAccessToken = getString("access_token");
                // The refresh_token from this reply is passed at once to the refresh step.
                refreshToken(getString("refresh_token"));
                break;
            case TAG_REFRESH_TOKEN:
                // openid is taken from the refresh reply. mAccessToken still holds the token from
                // the first reply, and both go to the user-info request.
                mOpenId = getString("openid");
                getUserInfo(mAccessToken, mOpenId);
                break;
            case TAG_GET_USER_INFO:
                String unionId = getString("unionid");
                String nickname = getString("nickname");
                String headimgurl = getString("headimgurl");
                // The unionid becomes uid and the platform is marked WECHAT; the access token and
                // openid are added below.
                ThirdPartUser thirdPartUser = new ThirdPartUser(unionId, nickname, headimgurl, "WECHAT");
                thirdPartUser.token = mAccessToken;
                thirdPartUser.weiChatOpernId = mOpenId;
                // Posted before the listener is called, so EventBus subscribers hear of the login
                // even when there is no listener.
                EventBus.getDefault().post(new LoginCallBackEvent(thirdPartUser));
                if (mLoginCallBackListener != null) {
                    mLoginCallBackListener.onSuccess(thirdPartUser);
                    mLoginCallBackListener.onFinish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String resultJson) {
        super.onFailure(networkManager, networkSession, what, resultJson);

        // A failed step, whatever its code, reports onFaild then onFinish, and nothing more is
        // requested; no LoginCallBackEvent is posted.
        if (mLoginCallBackListener != null) {
            mLoginCallBackListener.onFaild();
            mLoginCallBackListener.onFinish();
        }
    }
}
