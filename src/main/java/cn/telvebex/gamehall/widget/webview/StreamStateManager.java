/*
 * Holds one process-wide state number in a single eagerly created instance; setState overwrites it
 * without checks.
 */
package cn.telvebex.gamehall.widget.webview;

/**
 * State of the web-game stream: 3 streaming, 4 stopped.
 */
public class StreamStateManager {

    private static final StreamStateManager INSTANCE = new StreamStateManager();

    private int state;

    public static StreamStateManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
