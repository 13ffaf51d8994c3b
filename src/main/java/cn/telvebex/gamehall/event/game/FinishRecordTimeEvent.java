package cn.telvebex.gamehall.event.game;

/**
 * Stops the play-time recording.
 */
public class FinishRecordTimeEvent {
}
