/*
 * Opens the greenDAO database and, when the schema version changes, overrides the inherited
 * upgrade by handing the work to MigrationHelper. It passes callbacks that create and drop every
 * generated table through DaoMaster, along with the DAO classes whose tables take part in the
 * migration.
 */
package com.cmcc.valrerex.foundation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cmcc.valrerex.foundation.dbgen.BindDeviceInfoDBBeanDao;
import com.cmcc.valrerex.foundation.dbgen.DaoMaster;
import com.cmcc.valrerex.foundation.dbgen.GKGameUploadDBBeanDao;
import com.cmcc.valrerex.foundation.dbgen.LogDataDao;
import com.cmcc.valrerex.foundation.dbgen.SettingBeanDao;
import com.cmcc.valrerex.foundation.dbgen.TrackOfflineDBBeanDao;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadListBeanDao;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;

import org.greenrobot.greendao.database.Database;

public class DBUpgradeHelper extends DaoMaster.DevOpenHelper {

    public DBUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("greenDAO", "[DBUpgradeHelper.java]"+"Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // The eight DAO classes listed after the listener name the tables handed to the migration.
        MigrationHelper.migrate(sqLiteDatabase, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        // ifNotExists is passed through unchanged, so the migration decides
                        // whether existing tables are tolerated.
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        // ifExists is forwarded as given, letting the migration control whether
                        // dropping a missing table is an error.
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }

                , LogDataDao.class
                , SettingBeanDao.class
                , UserDownloadBeanDao.class
                , UserDownloadListBeanDao.class
                , UserSetBeanDao.class
                , GKGameUploadDBBeanDao.class
                , TrackOfflineDBBeanDao.class
                , BindDeviceInfoDBBeanDao.class

        );
    }
}
