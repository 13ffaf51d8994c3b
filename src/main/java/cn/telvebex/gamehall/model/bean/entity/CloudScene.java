package cn.telvebex.gamehall.model.bean.entity;

/**
 * A scene change reported by the cloud-game service ("play", "cred", ...).
 */
public class CloudScene {

    public String sceneId;
    public String extraInfo;
}
