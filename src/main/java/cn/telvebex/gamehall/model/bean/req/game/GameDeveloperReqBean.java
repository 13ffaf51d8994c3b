package cn.telvebex.gamehall.model.bean.req.game;

/**
 * Asks for the games of one developer.
 */
public class GameDeveloperReqBean {

    public String developerName;
    public int lightPlayGameFlag;
}
