/*
 * Keeps one DaoMaster and one DaoSession per process for the SDK database. getInstance creates
 * them lazily, using double-checked locking on a volatile field. The constructor opens the
 * database through WCDBUpgradeHelper so that schema upgrades run its migration. An Activity
 * context is swapped for the application context so the singleton does not hold the Activity.
 */
package com.cmcc.union.miguworldcupsdk.database;

import android.app.Activity;
import android.content.Context;

import com.cmcc.union.miguworldcupsdk.dbgen.DaoMaster;
import com.cmcc.union.miguworldcupsdk.dbgen.DaoSession;

/**
 * Process-wide holder of one greenDAO master and session for the "valrerex-worldcupsdk-db" file.
 */
public class WCDBManager {
    private static volatile WCDBManager mInstance = null;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private WCDBManager(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        if (null == mInstance) {
            DaoMaster.DevOpenHelper helper = new WCDBUpgradeHelper(context, "valrerex-worldcupsdk-db", null);
            mDaoMaster = new DaoMaster(helper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        }
    }

    /**
     * 获取单例
     */
    public static WCDBManager getInstance(Context context) {
        if (null == mInstance) {
            synchronized (WCDBManager.class) {
                if (null == mInstance) {
                    mInstance = new WCDBManager(context);
                }
            }
        }
        return mInstance;
    }

    public DaoMaster getMaster(){
        return mDaoMaster;
    }

    /**
     * 提供了一系列操作数据库的方法
     * 每次都复用同一个session
     */
    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Replaces the shared session, so later getSession calls return this new session rather than
     * the one handed out before.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }


}
