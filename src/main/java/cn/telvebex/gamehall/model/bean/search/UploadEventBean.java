/*
 * Pairs a game id with an event type string, both public fields.
 */
package cn.telvebex.gamehall.model.bean.search;

public class UploadEventBean {
    public String gameId;
    public String eventType;
}
