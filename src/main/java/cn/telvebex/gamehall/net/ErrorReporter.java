/*
 * A single shared instance that posts a GameErrorLogInfo as a JSON body to the game-error log
 * path. Every outcome lands in an empty callback, so reporting neither blocks nor tells the caller
 * anything.
 */
package cn.telvebex.gamehall.net;

import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * Sends game errors to the server's error log.
 */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(GameErrorLogInfo info) {
        // A null report is dropped before any request is built, so callers need no check of their
        // own.
        if (info == null) {
            return;
        }
        NetworkClient.getInstance().post("log/gameError/v9.0.0/report", info, BaseRspBean.class, new ApiCallback() {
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
