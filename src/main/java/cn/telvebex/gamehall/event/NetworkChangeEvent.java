package cn.telvebex.gamehall.event;

/**
 * The connectivity broadcast arrived.
 */
public class NetworkChangeEvent {
}
