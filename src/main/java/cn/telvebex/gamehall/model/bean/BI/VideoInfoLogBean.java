/*
 * Plain holder of video log fields (video id, operation type, title, game id, plan name, topic
 * name), all public strings.
 */
package cn.telvebex.gamehall.model.bean.BI;

public class VideoInfoLogBean {

    /**
     * 视频编号
     */
    public String videoId;
    /**
     * 操作类型
     */
    public String opType;
    /**
     * 视频标题
     */
    public String videoName;
    /**
     * 游戏id
     */
    public String gameId;
    /**
     * 计划名
     */
    public String planName;
    /**
     * 专题名
     */
    public String topicName;
}
