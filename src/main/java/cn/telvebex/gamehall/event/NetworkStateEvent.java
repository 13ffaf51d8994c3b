package cn.telvebex.gamehall.event;

/**
 * The connection changed type; isMobile tells whether it is now a mobile one.
 */
public class NetworkStateEvent {

    public boolean isMobile;

    public NetworkStateEvent(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
