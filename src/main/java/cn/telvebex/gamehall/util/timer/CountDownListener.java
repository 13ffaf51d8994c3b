package cn.telvebex.gamehall.util.timer;

/**
 * Ticks of a {@link CountdownTimer}. A listener overrides the pair it uses.
 */
public interface CountDownListener {

    default void onTick(int remaining) {
    }

    default void onFinish() {
    }

    default void onCountDownTick(int remaining) {
    }

    default void onCountDownFinish() {
    }
}
