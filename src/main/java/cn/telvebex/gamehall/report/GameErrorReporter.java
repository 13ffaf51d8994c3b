/*
 * A single shared instance whose report hands the GameErrorLogInfo unchanged to ErrorReporter's
 * shared instance, the same call ErrorLogReporter.upload makes.
 */
package cn.telvebex.gamehall.report;

import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.net.ErrorReporter;

public class GameErrorReporter {

    private static final GameErrorReporter INSTANCE = new GameErrorReporter();

    public static GameErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(GameErrorLogInfo info) {
        ErrorReporter.getInstance().report(info);
    }
}
