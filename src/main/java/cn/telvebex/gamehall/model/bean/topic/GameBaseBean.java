package cn.telvebex.gamehall.model.bean.topic;

import kotlin.Metadata;

@Metadata()
public final class GameBaseBean {

    /**
     * No field has a default, so every getter returns null until its setter runs.
     */
    private String copyrightSign;
    private String gameId;
    private String gameName;
    private String gameTypes;
    /**
     * status is a boxed Integer, so auto-unboxing it while unset throws NullPointerException.
     */
    private Integer status;

    public final String getCopyrightSign() {
        return copyrightSign;
    }

    public final String getGameId() {
        return gameId;
    }

    public final String getGameName() {
        return gameName;
    }

    public final String getGameTypes() {
        return gameTypes;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setCopyrightSign(String copyrightSign) {
        this.copyrightSign = copyrightSign;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final void setGameTypes(String gameTypes) {
        this.gameTypes = gameTypes;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
