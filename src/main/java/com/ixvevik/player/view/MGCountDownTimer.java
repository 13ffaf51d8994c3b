package com.ixvevik.player.view;

import android.os.CountDownTimer;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

/**
 * Pausable wrapper around android.os.CountDownTimer. CountDownTimer cannot pause, so pause cancels
 * and drops the inner timer, and resume builds a new one from the last ticked remaining time.
 */
public class MGCountDownTimer {

    private static final String TAG = "MGCountDownTimer";

    private final long defaultTotalTime = 60 * 1000;
    private final long defaultInterval = 1000;

    private long totalTime = defaultTotalTime;
    private long interval = defaultInterval;

    /**
     * Set by reset() to the full time and by onTick, so it holds the value from the last tick.
     * resume restarts from it and stop() zeroes it.
     */
    private long remainingTime;

    private State state = State.FINISH;

    public enum State {
        START, PAUSE, FINISH;
    }

    private CountDownTimer timer;
    private Callback listener;


    public MGCountDownTimer() {
    }

    /**
     * constructor
     * @param totalTime : total time of timer count down
     * @param interval : interval time of timer count down
     */
    public MGCountDownTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
    }

    public void start() {
        MGLog.i(TAG, "start");
        if (state != State.START) {
            if (timer == null) {
                // After pause or stop the inner timer is null, so start rebuilds it with the full
                // totalTime. Use resume to continue from remainingTime instead.
                reset();
            }
            timer.start();
            state = State.START;
        }
    }

    public void pause() {
        MGLog.i(TAG, "pause");
        if (timer != null && state == State.START) {
            timer.cancel();
            timer = null;
            state = State.PAUSE;
        }
    }

    public void resume() {
        MGLog.i(TAG, "resume");
        if (state == State.PAUSE) {
            timer = createTimer(remainingTime, interval);
            timer.start();
            state = State.START;
        }
    }

    public void stop() {
        // Cancels the timer when one exists. After pause the timer is already null, but stop
        // still sets state FINISH and zeroes remainingTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        remainingTime = 0;
        state = State.FINISH;
    }

    public void reset() {
        stop();
        timer = createTimer(totalTime, interval);
        remainingTime = totalTime;
    }

    public boolean isRunning() {
        return state == State.START;
    }

    public boolean isFinished() {
        return state == State.FINISH;
    }

    /**
     * Both callbacks read listener when they fire, so a setCallback made after start still takes
     * effect.
     */
    protected CountDownTimer createTimer(long totalTime, long interval) {
        return new CountDownTimer(totalTime, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(remainingTime);
                }
            }

            @Override
            public void onFinish() {
                MGLog.i(TAG, "onFinish");
                timer = null;
                state = State.FINISH;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    /**
     * Takes effect only when a new timer is built by reset() or start(). A running timer keeps its
     * duration.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public State getState() {
        return state;
    }


    public interface Callback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
