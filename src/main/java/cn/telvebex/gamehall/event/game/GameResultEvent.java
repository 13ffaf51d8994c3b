package cn.telvebex.gamehall.event.game;

/**
 * A game session ended; the screens of its launch close.
 */
public class GameResultEvent {

    public boolean success;
}
