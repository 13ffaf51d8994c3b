package cn.telvebex.gamehall.event;

/**
 * The membership state changed and must be read again.
 */
public class VipRefreshEvent {
}
