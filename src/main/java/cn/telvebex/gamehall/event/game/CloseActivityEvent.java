package cn.telvebex.gamehall.event.game;

/**
 * A game screen closed; keepOpen asks the screens that receive it to stay.
 */
public class CloseActivityEvent {

    public boolean keepOpen;
}
