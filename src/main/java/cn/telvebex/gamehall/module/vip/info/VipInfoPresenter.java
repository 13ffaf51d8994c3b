/*
 * Fetches the signed-in user's membership with an empty JSON body. The parsed bean is handed to
 * VipInfoView.onVipInfoLoaded on the main thread. Nothing is requested when nobody is logged in,
 * and failures are dropped.
 */
package cn.telvebex.gamehall.module.vip.info;

import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.user.LoginManager;

import java.util.HashMap;

/**
 * Loads the membership of the signed-in user.
 */
public class VipInfoPresenter {

    private final VipInfoView view;

    public VipInfoPresenter(VipInfoView view) {
        this.view = view;
    }

    public void requestVipInfo() {
        // Returning early means the view gets no callback at all when logged out, so it must not
        // wait for one.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryUserVipInfo", new HashMap<String, Object>(),
                UserVipInfoBeen.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // Reached only when resultCode is the success code; resultData inside the
                        // bean may still be null. Error codes and connection failures give the
                        // view nothing, so it keeps its previous state.
                        view.onVipInfoLoaded((UserVipInfoBeen) data);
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
