package cn.telvebex.gamehall.event;

/**
 * The app was opened from a link; running games close.
 */
public class SchemeEvent {
}
