package cn.telvebex.gamehall.model.bean.req.game;

/**
 * Subscribes (type "1") to or unsubscribes (type "0") from a game.
 */
public class GameSubscribeReqBean {

    public String gameId;
    public String type;
}
