package com.cmcc.valrerex.foundation.database;

import android.app.Activity;
import android.content.Context;

import com.cmcc.valrerex.foundation.dbgen.DaoMaster;
import com.cmcc.valrerex.foundation.dbgen.DaoSession;

/**
 * Process-wide holder of one greenDAO master and session for the "valrerex-foundation-db" file
 * (downloads, user settings, logs, bound devices, offline play records, settings).
 */
public class DBManager {
    private static volatile DBManager mInstance = null;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DBManager(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        DaoMaster.DevOpenHelper helper = new DBUpgradeHelper(context, "valrerex-foundation-db", null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Only the first caller's context is used.
     */
    public static DBManager getInstance(Context context) {
        if (null == mInstance) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
