package com.cmcc.valrerex.foundation;

/**
 * Process-wide switches for debug behaviour and logging. All are off until set.
 */
public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    private volatile boolean debug;
    private volatile boolean logEnable;
    private volatile boolean retrofitLogEnable;

    private SwitchConfig() {
    }

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isRetrofitLogEnable() {
        return retrofitLogEnable;
    }

    public void setRetrofitLogEnable(boolean retrofitLogEnable) {
        this.retrofitLogEnable = retrofitLogEnable;
    }

    /** The app log is kept in the log store (the log page's list) while the app log switch is on. */
    public boolean isPersistentLog() {
        return logEnable;
    }
}
