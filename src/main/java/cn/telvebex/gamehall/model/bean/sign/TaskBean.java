/*
 * Holds one task as received: its identity and text, game details, counts, dates, status codes,
 * reward points, a share id and a URL. Every field is a String with a plain final getter and
 * setter, so no parsing, validation or defaults happen here. Callers must do any conversion of
 * counts, points or dates to numbers.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class TaskBean {

    /**
     * count and performCount are both strings, so comparing them as numbers means parsing each one
     * first, and either can be null.
     */
    private String count;
    /**
     * startDate and endDate are kept as unparsed strings in whatever format they arrive.
     */
    private String endDate;
    private String gameIcon;
    private String gameId;
    private String gameName;
    private String gameType;
    private String icon;
    private String id;
    private String performCount;
    private String playTime;
    /**
     * points is a String here, as in SubmitBean.Data, but it is a Long in ConvertBean and
     * SignHistoryBean.
     */
    private String points;
    /**
     * shareId is a String here but a Long in TreasureBoxBean.
     */
    private String shareId;
    private String startDate;
    /**
     * status, subType and taskType are string codes, and this class gives them no meaning.
     */
    private String status;
    private String subType;
    private String taskDesc;
    private String taskName;
    private String taskType;
    /**
     * url and the icon fields are stored as given; nothing here checks them.
     */
    private String url;

    public final String getCount() {
        return count;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getGameIcon() {
        return gameIcon;
    }

    public final String getGameId() {
        return gameId;
    }

    public final String getGameName() {
        return gameName;
    }

    public final String getGameType() {
        return gameType;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    public final String getPerformCount() {
        return performCount;
    }

    public final String getPlayTime() {
        return playTime;
    }

    public final String getPoints() {
        return points;
    }

    public final String getShareId() {
        return shareId;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getStatus() {
        return status;
    }

    public final String getSubType() {
        return subType;
    }

    public final String getTaskDesc() {
        return taskDesc;
    }

    public final String getTaskName() {
        return taskName;
    }

    public final String getTaskType() {
        return taskType;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPerformCount(String performCount) {
        this.performCount = performCount;
    }

    public final void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSubType(String subType) {
        this.subType = subType;
    }

    public final void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public final void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public final void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
