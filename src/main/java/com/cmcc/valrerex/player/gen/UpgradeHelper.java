/*
 * Upgrades the schema by migrating the three tables through MigrationHelper instead of only
 * dropping them.
 */
package com.cmcc.valrerex.player.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cmcc.valrerex.foundation.database.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the database like DevOpenHelper and differs from it only in onUpgrade.
 */
public class UpgradeHelper extends DaoMaster.DevOpenHelper {

  public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    Log.i("greenDAO", "[UpgradeHelper.java]"
        + "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
    // An exception during migration is printed and the tables are dropped and created anew, as
    // the inherited upgrade does.
    try {
      // The listener lets MigrationHelper drop and recreate every table through DaoMaster, while
      // the three DAO classes passed after it name the tables whose data is migrated.
      MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

        @Override
        public void onCreateAllTables(Database db, boolean ifNotExists) {
          DaoMaster.createAllTables(db, ifNotExists);
        }

        @Override
        public void onDropAllTables(Database db, boolean ifExists) {
          DaoMaster.dropAllTables(db, ifExists);
        }
      }, VideoAlarmBeanDao.class, VideoHistoryBeanDao.class, EpisodesHistoryBeanDao.class);
    } catch (Exception e) {
      e.printStackTrace();
      super.onUpgrade(db, oldVersion, newVersion);
    }
  }
}
