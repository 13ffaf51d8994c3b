/*
 * Error record that ErrorReporter sends as a JSON body. The three-argument constructor delegates
 * with an empty extra, so that path never leaves extra null.
 */
package cn.telvebex.gamehall.model.bean.req.game;

/**
 * A game error as it is reported to the server.
 */
public class GameErrorLogInfo {

    public String code;
    public String message;
    public String source;
    public String extra;

    public GameErrorLogInfo(String code, String message, String source) {
        this(code, message, source, "");
    }

    public GameErrorLogInfo(String code, String message, String source, String extra) {
        this.code = code;
        this.message = message;
        this.source = source;
        this.extra = extra;
    }
}
