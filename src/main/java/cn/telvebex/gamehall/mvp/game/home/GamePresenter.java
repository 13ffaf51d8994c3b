/*
 * Fetches the signed-in user's membership for the home page with an empty JSON body. The parsed
 * bean goes to GameView.showVipInfo. No request is made when nobody is logged in. Error codes and
 * connection failures are ignored, so the view keeps whatever it showed before.
 */
package cn.telvebex.gamehall.mvp.game.home;

import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.user.LoginManager;

import java.util.HashMap;

/**
 * Loads the membership of the signed-in user for the home page.
 */
public class GamePresenter {

    private final GameView view;

    public GamePresenter(GameView view) {
        this.view = view;
    }

    public void loadData() {
        // The check comes first because NetworkClient only adds the token header when login holds
        // a token. Without this check the request would go out with no session.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryUserVipInfo", new HashMap<String, Object>(),
                UserVipInfoBeen.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // Runs on the main thread through NetworkClient's handler, so the view can
                        // be updated directly. resultData may still be null here.
                        view.showVipInfo((UserVipInfoBeen) data);
                    }

                    @Override
                    public void fail(String code, String message) {
                    }

                    @Override
                    public void connectFail(String message) {
                    }
                });
    }
}
