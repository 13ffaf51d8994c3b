package cn.telvebex.gamehall.event;

/**
 * The subscription state of a game changed.
 */
public class GameSubscribeEvent {
}
