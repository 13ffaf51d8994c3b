/*
 * Upgrades the SDK database schema by having MigrationHelper migrate the tables of MgDbBeanDao and
 * GiftDBBeanDao. The helper receives callbacks that drop and recreate every generated table
 * through DaoMaster. Only onUpgrade is overridden; creating a fresh database is left to the
 * inherited DevOpenHelper.
 */
package com.cmcc.union.miguworldcupsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cmcc.valrerex.foundation.database.MigrationHelper;
import com.cmcc.union.miguworldcupsdk.dbgen.DaoMaster;
import com.cmcc.union.miguworldcupsdk.dbgen.GiftDBBeanDao;
import com.cmcc.union.miguworldcupsdk.dbgen.MgDbBeanDao;

import org.greenrobot.greendao.database.Database;

public class WCDBUpgradeHelper extends DaoMaster.DevOpenHelper {

    public WCDBUpgradeHelper(Context context, String name) {
        super(context, name);

    }

    public WCDBUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            Log.i("greenDAO", "[WCDBUpgradeHelper.java]Upgrading schema from version "
                    + oldVersion + " to " + newVersion + " by dropping all tables");

            // The listener gives MigrationHelper access to DaoMaster's create-all and drop-all
            // routines, and the two DAO classes passed last name the tables it handles.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database database, boolean ifNotExists) {
                    DaoMaster.createAllTables(database, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database database, boolean ifExists) {
                    DaoMaster.dropAllTables(database, ifExists);
                }
            }, MgDbBeanDao.class, GiftDBBeanDao.class);
        } catch (Exception e) {
            // Failures are printed and the tables are dropped and created anew, as the inherited
            // upgrade does, so the database opens with the new schema.
            e.printStackTrace();
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
