/*
 * Lazily creates one process-wide holder for a greenDAO master and session over the "user-down-db"
 * database, using double-checked locking on a volatile field.
 */
package com.cmcc.valrerex.dbgen;

import android.app.Activity;
import android.content.Context;

public class UserDownDaoManager {
    private static volatile UserDownDaoManager mInstance;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private UserDownDaoManager(Context context) {
        // Swapping an Activity for its application context keeps the singleton from holding the
        // Activity; only the context from the first getInstance call is used.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        if (mInstance == null) {
            DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, "user-down-db", null);
            mDaoMaster = new DaoMaster(openHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        }
    }

    public static UserDownDaoManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UserDownDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new UserDownDaoManager(context);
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

    public DaoSession getNewSession() {
        // Replaces the shared session, so later getSession calls return this new one.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }
}
