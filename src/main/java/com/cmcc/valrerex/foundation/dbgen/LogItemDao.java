/*
 * Maps LogItem entities to the LOG_ITEM table of seven columns. Time and thread id are primitive
 * longs stored NOT NULL, so they are always bound and read without a null check. The id, level,
 * thread name, tag and message columns may be NULL. bindValues fills insert or update statements
 * in ordinal order. readEntity builds or refills an entity from a cursor at an offset.
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.log.LogItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_ITEM".
 */
public class LogItemDao extends AbstractDao<LogItem, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LOG_ITEM";

    /**
     * Properties of entity LogItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as long.class rather than Long.class, so the column is NOT NULL and null never
         * reaches or leaves it.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Level = new Property(2, String.class, "level", false, "LEVEL");
        public final static Property ThreadId = new Property(3, long.class, "threadId", false, "THREAD_ID");
        public final static Property ThreadName = new Property(4, String.class, "threadName", false, "THREAD_NAME");
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
    }


    /**
     * Used without a session; the next constructor also links the DAO to a DaoSession.
     */
    public LogItemDao(DaoConfig config) {
        super(config);
    }

    public LogItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids of deleted rows from being reused; TIME and THREAD_ID carry NOT
        // NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"LEVEL\" TEXT ," + // 2: level
                "\"THREAD_ID\" INTEGER NOT NULL ," + // 3: threadId
                "\"THREAD_NAME\" TEXT ," + // 4: threadName
                "\"TAG\" TEXT ," + // 5: tag
                "\"MESSAGE\" TEXT);"); // 6: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogItem entity) {
        // Clears old values from a reused statement, since the nullable fields below skip their
        // bind when null and would otherwise leak the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index is ordinal plus one; a null id leaves NULL so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        // Always bound, because a primitive long cannot be null; index 2 is ordinal 1 plus one.
        stmt.bindLong(2, entity.getTime());

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
        // Thread id is primitive too, so it is bound unconditionally at index 4.
        stmt.bindLong(4, entity.getThreadId());

        String threadName = entity.getThreadName();
        if (threadName != null) {
            stmt.bindString(5, threadName);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogItem entity) {
        // Must bind exactly as the DatabaseStatement variant above; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
        stmt.bindLong(4, entity.getThreadId());

        String threadName = entity.getThreadName();
        if (threadName != null) {
            stmt.bindString(5, threadName);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; the key is read from that
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogItem readEntity(Cursor cursor, int offset) {
        // time and threadId are read with plain getLong, since the NOT NULL columns never hold
        // NULL; the other columns map NULL to Java null.
        LogItem entity = new LogItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
            cursor.getLong(offset + 3), // threadId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // threadName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // message
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogItem entity, int offset) {
        // Refills an existing entity in place with the same column order and null rules as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThreadId(cursor.getLong(offset + 3));
        entity.setThreadName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogItem entity, long rowId) {
        // rowId equals _id, since an INTEGER PRIMARY KEY column is SQLite's rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogItem entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogItem entity) {
        // The entity must not be null; a null id means it was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh for this table.
        return true;
    }

}
