/*
 * Maps SettingBean entities to the SETTING_BEAN table, keyed by the text column PARAM_KEY instead
 * of a row id. Each row holds a nullable text value and an active flag stored as an integer 0 or
 * 1. bindValues writes entities in column order. readEntity builds or refills them from a cursor
 * at an offset. Because the key is supplied by the caller, an insert never changes the entity's
 * key.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.network.bean.SettingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SETTING_BEAN".
 */
public class SettingBeanDao extends AbstractDao<SettingBean, String> {

    public static final String TABLENAME = "SETTING_BEAN";

    /**
     * Properties of entity SettingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is text and flagged as primary key, so writing a second row with the same
         * paramKey hits the PRIMARY KEY constraint.
         */
        public final static Property ParamKey = new Property(0, String.class, "paramKey", true, "PARAM_KEY");
        public final static Property ParamValue = new Property(1, String.class, "paramValue", false, "PARAM_VALUE");
        /**
         * A primitive boolean, stored in an INTEGER NOT NULL column.
         */
        public final static Property Active = new Property(2, boolean.class, "active", false, "ACTIVE");
    }


    public SettingBeanDao(DaoConfig config) {
        super(config);
    }

    public SettingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PARAM_KEY is NOT NULL, so inserting an entity whose key is null fails with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING_BEAN\" (" +
                "\"PARAM_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: paramKey
                "\"PARAM_VALUE\" TEXT ," + // 1: paramValue
                "\"ACTIVE\" INTEGER NOT NULL);"); // 2: active
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingBean entity) {
        // Clears the previous binds on the reused statement, because a null key or value skips its
        // bind and must end up as NULL.
        stmt.clearBindings();

        String paramKey = entity.getParamKey();
        if (paramKey != null) {
            stmt.bindString(1, paramKey);
        }

        String paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindString(2, paramValue);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getActive() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingBean entity) {
        // Mirrors the DatabaseStatement variant; the two must stay in step.
        stmt.clearBindings();

        String paramKey = entity.getParamKey();
        if (paramKey != null) {
            stmt.bindString(1, paramKey);
        }

        String paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindString(2, paramValue);
        }
        stmt.bindLong(3, entity.getActive() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SettingBean readEntity(Cursor cursor, int offset) {
        // active is read as non-zero means true, so a stored 2 would also give true.
        SettingBean entity = new SettingBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paramKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramValue
            cursor.getShort(offset + 2) != 0 // active
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingBean entity, int offset) {
        entity.setParamKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParamValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same rule as the constructor path: any non-zero ACTIVE value sets true.
        entity.setActive(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(SettingBean entity, long rowId) {
        // SQLite's rowId is ignored, because the key is the caller's paramKey, not the row id.
        return entity.getParamKey();
    }

    @Override
    public String getKey(SettingBean entity) {
        if (entity != null) {
            return entity.getParamKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingBean entity) {
        // A setting counts as keyed once paramKey is set; the entity itself must not be null.
        return entity.getParamKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
