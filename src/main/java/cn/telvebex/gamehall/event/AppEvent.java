package cn.telvebex.gamehall.event;

/**
 * App-wide notice every game-hall screen listens to.
 */
public class AppEvent {
}
