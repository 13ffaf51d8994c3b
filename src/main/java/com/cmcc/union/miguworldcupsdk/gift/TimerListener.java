/*
 * Callback that a timer or countdown view calls when it ticks or finishes.
 */
package com.cmcc.union.miguworldcupsdk.gift;

public interface TimerListener {

    void timerCallBack();
}
