package cn.telvebex.gamehall.event;

/**
 * A message that arrived over the long connection; data is its body.
 */
public class LongConnectEvent {

    public String data;
}
