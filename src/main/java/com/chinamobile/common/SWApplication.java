package com.chinamobile.common;

import android.app.Application;

/**
 * Application base of the common SDK: it records itself when created, so that SDK code such as
 * CMCCLogger can reach it. getInstance() is null while no SWApplication has been created.
 */
public class SWApplication extends Application {

    private static Application sInstance;

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
