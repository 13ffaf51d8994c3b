/*
 * Maps MgDbBean objects to rows of the two-column MG_DB_BEAN table for greenDAO: column 0 is the
 * autoincrement _id key and column 1 is the MGDB_ID text. The base class calls bindValues to fill
 * insert and update statements, readEntity and readKey to turn cursor rows back into beans, and
 * updateKeyAfterInsert to hand the new row id back to the bean. The Properties ordinals, the
 * column order in createTable, the bind parameter numbers and the cursor offsets all have to stay
 * in step, so a new column means changing every one of them together.
 */
package com.cmcc.union.miguworldcupsdk.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.union.miguworldcupsdk.bean.MgDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MG_DB_BEAN".
 */
public class MgDbBeanDao extends AbstractDao<MgDbBean, Long> {

    public static final String TABLENAME = "MG_DB_BEAN";

    /**
     * Properties of entity MgDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key: it is read at cursor offset + 0 and bound to statement
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MgdbId = new Property(1, String.class, "mgdbId", false, "MGDB_ID");
    }


    public MgDbBeanDao(DaoConfig config) {
        super(config);
    }

    public MgDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite picks a fresh _id whenever an insert leaves that column NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MG_DB_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MGDB_ID\" TEXT);"); // 1: mgdbId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MG_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MgDbBean entity) {
        // Statements are reused, so clearing first makes every unbound parameter NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so it is inserted as NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mgdbId = entity.getMgdbId();
        if (mgdbId != null) {
            stmt.bindString(2, mgdbId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform statement type; change the
     * two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MgDbBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mgdbId = entity.getMgdbId();
        if (mgdbId != null) {
            stmt.bindString(2, mgdbId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so +0 is the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MgDbBean readEntity(Cursor cursor, int offset) {
        MgDbBean entity = new MgDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MgDbBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMgdbId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(MgDbBean entity, long rowId) {
        // The insert's row id becomes the bean's id; for example, a bean inserted with a null id
        // that SQLite stores as row 5 now reports getId() == 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MgDbBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MgDbBean entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
