package com.zendarel.markingsdk.util;

import android.content.Context;

import java.io.File;

/**
 * SDK-wide state: the context and environment given to init, the current client and user, the
 * page being shown, the server's global parameters and the keep-alive check timing.
 */
public class Globals {
    private Context context;
    private boolean productionEnvironment;
    private boolean logSwitch;
    private String clientId;
    private String userId;
    private String phoneNum;
    private String pageId;
    private String globalParams;
    /** Seconds between two activity checks with the server; 0 checks every time. */
    private long checkFrequency;
    /** When the last check frequency arrived from the server (epoch millis). */
    private long checkMilli;

    private Globals() {
    }

    public static Globals getInstance() {
        return InstanceHolder.HOLDER;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isProductionEnvironment() {
        return productionEnvironment;
    }

    public void setProductionEnvironment(boolean productionEnvironment) {
        this.productionEnvironment = productionEnvironment;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getGlobalParams() {
        return globalParams;
    }

    public void setGlobalParams(String globalParams) {
        this.globalParams = globalParams;
    }

    public long getCheckFrequency() {
        return checkFrequency;
    }

    /** A new frequency comes with a passed check, so the check time is taken now. */
    public void setCheckFrequency(long checkFrequency) {
        this.checkFrequency = checkFrequency;
        this.checkMilli = System.currentTimeMillis();
    }

    public long getCheckMilli() {
        return checkMilli;
    }

    /** The SDK's folder in the app's private files, ending with a separator. */
    public String getAppDir() {
        File dir = new File(context.getFilesDir(), "markingsdk");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private static final class InstanceHolder {
        private static final Globals HOLDER = new Globals();
    }
}
