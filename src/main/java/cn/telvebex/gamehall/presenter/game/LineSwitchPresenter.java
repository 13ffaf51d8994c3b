/*
 * Reports a line switch and ignores the outcome: switchLine sends the game id, the target line
 * type and the current cid to the server, and the reply has no effect.
 */
package cn.telvebex.gamehall.presenter.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that a session moved to another line.
 */
public class LineSwitchPresenter {

    /**
     * Id of the cloud session being left.
     */
    public String cid = "";

    /**
     * cid is read when the request is built, so it must be set before this call to be sent.
     */
    public void switchLine(String gameId, String lineType) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("lineType", lineType);
        params.put("cid", cid);
        NetworkClient.getInstance().request("game/cloudGame/v9.0.0/switchLine", params, BaseRspBean.class, new ApiCallback() {
            // Success, a server failure and a connection failure all do nothing, so the caller
            // gets no result and nothing retries.
            @Override
            public void success(Object data) {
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
