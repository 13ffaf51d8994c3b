package cn.telvebex.gamehall.event.game;

/**
 * The player asked for the other line; posted sticky when the play screen closes.
 */
public class SwitchLineEvent {
}
