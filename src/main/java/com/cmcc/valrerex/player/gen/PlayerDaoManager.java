/*
 * Keeps one process-wide DaoMaster and current DaoSession over the "watch-history-db" database,
 * which UpgradeHelper opens on the first getInstance call. getNewSession replaces the shared
 * session, and later getSession calls return the replacement.
 */
package com.cmcc.valrerex.player.gen;

import android.app.Activity;
import android.content.Context;

public class PlayerDaoManager {
  /**
   * volatile lets the double-checked creation in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile PlayerDaoManager mInstance = null;

  private DaoMaster mDaoMaster;

  private DaoSession mDaoSession;

  private PlayerDaoManager(Context context) {
    //如果是Activity的 上下文 则转换为 Application的上下文
    if (context instanceof Activity) {
      context = context.getApplicationContext();
    }
    if (mInstance == null) {
      // Opening a writable database here runs table creation or upgrade on the calling thread.
      UpgradeHelper helper = new UpgradeHelper(context, "watch-history-db", null);
      mDaoMaster = new DaoMaster(helper.getWritableDatabase());
      mDaoSession = mDaoMaster.newSession();
    }
  }

  /**
   * get the singleton PlayerDaoManager
   *
   * @param context The context must not be null when your first use
   * @return PlayerDaoManager
   */
  public static PlayerDaoManager getInstance(Context context) {
    // The context matters only on the first call; later calls return the existing instance and
    // ignore it.
    if (mInstance == null) {
      synchronized (PlayerDaoManager.class) {
        if (mInstance == null) {
          mInstance = new PlayerDaoManager(context);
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
    mDaoSession = mDaoMaster.newSession();
    return mDaoSession;
  }
}
