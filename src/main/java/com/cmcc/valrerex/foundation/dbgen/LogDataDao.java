/*
 * Maps LogData entities to the LOG_DATA table: an auto-incremented id plus five nullable text
 * columns. On insert or update, bindValues fills the statement in column order. On read,
 * readEntity builds a new object or refills an existing one from a cursor starting at an offset.
 * After an insert, updateKeyAfterInsert writes the new row id back into the entity. The two
 * bindValues variants serve greenDAO's Database wrapper and raw SQLiteStatement, and must bind
 * identically.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.log.LogData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_DATA".
 */
public class LogDataDao extends AbstractDao<LogData, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOG_DATA";

    /**
     * Properties of entity LogData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads it at offset plus ordinal and
         * bindValues binds it at ordinal plus one; the true flag marks _id as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeStamp = new Property(1, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property LogLevel = new Property(2, String.class, "logLevel", false, "LOG_LEVEL");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
    }


    /**
     * Used without a session; the second constructor ties the DAO to a DaoSession.
     */
    public LogDataDao(DaoConfig config) {
        super(config);
    }

    public LogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so ids only grow.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_STAMP\" TEXT ," + // 1: timeStamp
                "\"LOG_LEVEL\" TEXT ," + // 2: logLevel
                "\"SESSION_ID\" TEXT ," + // 3: sessionId
                "\"MESSAGE\" TEXT ," + // 4: message
                "\"APP_VERSION\" TEXT);"); // 5: appVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogData entity) {
        // Needed because a null field skips its bind, so a reused statement would otherwise keep
        // the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal: id with ordinal 0 goes to
            // index 1; a null id stays NULL and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(2, timeStamp);
        }

        String logLevel = entity.getLogLevel();
        if (logLevel != null) {
            stmt.bindString(3, logLevel);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogData entity) {
        // Same steps as the DatabaseStatement variant; a change to one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(2, timeStamp);
        }

        String logLevel = entity.getLogLevel();
        if (logLevel != null) {
            stmt.bindString(3, logLevel);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, for example 3 when a
        // query puts three other columns first, so _id is read at column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogData readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps an SQL NULL as a Java null; for the id, getLong alone would
        // return 0.
        LogData entity = new LogData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logLevel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // appVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogData entity, int offset) {
        // Refills an existing object in place, column for column, with the same null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogData entity, long rowId) {
        // The rowId returned by the insert equals _id, because an INTEGER PRIMARY KEY column is
        // SQLite's rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogData entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogData entity) {
        // The entity must not be null; a null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO run update and refresh on this table.
        return true;
    }

}
