/*
 * Plain holder for one streaming event: a result flag, a timestamp, from and to times, pause time
 * and id, and the play interval.
 */
package cn.telvebex.gamehall.model.bean;

public class EventStreamingBean {
    public boolean result;
    //1．	StreamingStarted游戏开始
    //2．	StreamingStopped游戏结束
    //3．	StreamingPauseStarted游戏暂停
    //4.	StreamingPauseStopped游戏继续
    //5．	StreamingResolutionChanged清晰度切换
    public long timestamp;
    //Result为true，返回正确播放流畅起止时间，以及播放时间间隔
    //Result为false，返回起止时间，暂停时间
    public String from;
    public String to;
    public long pauseTime;
    public String pauseId;
    public long playInterval;
}
