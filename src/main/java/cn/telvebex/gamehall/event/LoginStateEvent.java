package cn.telvebex.gamehall.event;

/**
 * The user signed in or out.
 */
public class LoginStateEvent {
}
