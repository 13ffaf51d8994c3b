package cn.telvebex.gamehall.model.bean.gamedetailbean;

/**
 * How the current session counts time: gameWayAboutRecordTime 1 untimed, 2 trial, 3 timed,
 * 4 timed trial; currentRemainTime is what is left, in seconds.
 */
public class PlayGameWayEntity {

    public int gameWayAboutRecordTime;
    public long currentRemainTime;
    public int gameStatusType;
}
