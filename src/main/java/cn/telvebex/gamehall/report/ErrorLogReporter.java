/*
 * A single shared instance whose upload passes the GameErrorLogInfo unchanged to ErrorReporter's
 * shared instance.
 */
package cn.telvebex.gamehall.report;

import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.net.ErrorReporter;

public class ErrorLogReporter {

    private static final ErrorLogReporter INSTANCE = new ErrorLogReporter();

    public static ErrorLogReporter getInstance() {
        return INSTANCE;
    }

    public void upload(GameErrorLogInfo info) {
        ErrorReporter.getInstance().report(info);
    }
}
