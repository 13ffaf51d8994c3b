/*
 * Maps UserDownloadListBean objects to rows of the USER_DOWNLOAD_LIST_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the String downloadContentId. createTable and dropTable manage
 * the schema. On writes the base class calls a bindValues overload to fill the seven statement
 * parameters, and on reads it calls readKey and readEntity with a cursor offset. All seven columns
 * are TEXT, and every mapper here keeps the same field order, so Properties ordinal n corresponds
 * to statement parameter n+1 and cursor column offset+n.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.download.bean.UserDownloadListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DOWNLOAD_LIST_BEAN".
 */
public class UserDownloadListBeanDao extends AbstractDao<UserDownloadListBean, String> {

    /**
     * The table name is also written out literally in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "USER_DOWNLOAD_LIST_BEAN";

    /**
     * Properties of entity UserDownloadListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key; the ordinals of all Properties
         * must follow the column order in createTable, because bindValues and readEntity address
         * columns purely by position.
         */
        public final static Property DownloadContentId = new Property(0, String.class, "downloadContentId", true, "DOWNLOAD_CONTENT_ID");
        public final static Property DownloadName = new Property(1, String.class, "downloadName", false, "DOWNLOAD_NAME");
        public final static Property DownloadType = new Property(2, String.class, "downloadType", false, "DOWNLOAD_TYPE");
        public final static Property DownloadMid = new Property(3, String.class, "downloadMid", false, "DOWNLOAD_MID");
        public final static Property DownloadFileSize = new Property(4, String.class, "downloadFileSize", false, "DOWNLOAD_FILE_SIZE");
        public final static Property DownloadFileUrl = new Property(5, String.class, "downloadFileUrl", false, "DOWNLOAD_FILE_URL");
        public final static Property DownloadFileEpisodeId = new Property(6, String.class, "downloadFileEpisodeId", false, "DOWNLOAD_FILE_EPISODE_ID");
    }


    public UserDownloadListBeanDao(DaoConfig config) {
        super(config);
    }

    public UserDownloadListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DOWNLOAD_CONTENT_ID is NOT NULL; the other six TEXT columns accept NULL, which is
        // how null bean fields end up stored.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DOWNLOAD_LIST_BEAN\" (" +
                "\"DOWNLOAD_CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: downloadContentId
                "\"DOWNLOAD_NAME\" TEXT," + // 1: downloadName
                "\"DOWNLOAD_TYPE\" TEXT," + // 2: downloadType
                "\"DOWNLOAD_MID\" TEXT," + // 3: downloadMid
                "\"DOWNLOAD_FILE_SIZE\" TEXT," + // 4: downloadFileSize
                "\"DOWNLOAD_FILE_URL\" TEXT," + // 5: downloadFileUrl
                "\"DOWNLOAD_FILE_EPISODE_ID\" TEXT);"); // 6: downloadFileEpisodeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DOWNLOAD_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDownloadListBean entity) {
        // Clearing first matters because a statement may be reused: a parameter skipped below for
        // a null field must read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String downloadContentId = entity.getDownloadContentId();
        // Null fields are skipped rather than bound, leaving the cleared parameter as NULL; a null
        // downloadContentId therefore reaches the NOT NULL primary key as NULL and the insert
        // fails on that constraint.
        if (downloadContentId != null) {
            stmt.bindString(1, downloadContentId);
        }
 
        String downloadName = entity.getDownloadName();
        if (downloadName != null) {
            stmt.bindString(2, downloadName);
        }
 
        String downloadType = entity.getDownloadType();
        if (downloadType != null) {
            stmt.bindString(3, downloadType);
        }
 
        String downloadMid = entity.getDownloadMid();
        if (downloadMid != null) {
            stmt.bindString(4, downloadMid);
        }
 
        String downloadFileSize = entity.getDownloadFileSize();
        if (downloadFileSize != null) {
            stmt.bindString(5, downloadFileSize);
        }
 
        String downloadFileUrl = entity.getDownloadFileUrl();
        if (downloadFileUrl != null) {
            stmt.bindString(6, downloadFileUrl);
        }
 
        String downloadFileEpisodeId = entity.getDownloadFileEpisodeId();
        if (downloadFileEpisodeId != null) {
            stmt.bindString(7, downloadFileEpisodeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDownloadListBean entity) {
        // Same mapping as the DatabaseStatement overload, here for the platform SQLiteStatement;
        // the two must be changed together so both write paths store identical rows.
        stmt.clearBindings();
 
        String downloadContentId = entity.getDownloadContentId();
        if (downloadContentId != null) {
            stmt.bindString(1, downloadContentId);
        }
 
        String downloadName = entity.getDownloadName();
        if (downloadName != null) {
            stmt.bindString(2, downloadName);
        }
 
        String downloadType = entity.getDownloadType();
        if (downloadType != null) {
            stmt.bindString(3, downloadType);
        }
 
        String downloadMid = entity.getDownloadMid();
        if (downloadMid != null) {
            stmt.bindString(4, downloadMid);
        }
 
        String downloadFileSize = entity.getDownloadFileSize();
        if (downloadFileSize != null) {
            stmt.bindString(5, downloadFileSize);
        }
 
        String downloadFileUrl = entity.getDownloadFileUrl();
        if (downloadFileUrl != null) {
            stmt.bindString(6, downloadFileUrl);
        }
 
        String downloadFileEpisodeId = entity.getDownloadFileEpisodeId();
        if (downloadFileEpisodeId != null) {
            stmt.bindString(7, downloadFileEpisodeId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns at the given offset; with offset 4 it is
        // read from cursor column 4, and a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDownloadListBean readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset, so offset 0 reads columns 0 to 6 and
        // offset 3 reads columns 3 to 9, turning each NULL column into a null field.
        UserDownloadListBean entity = new UserDownloadListBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // downloadContentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadMid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadFileSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadFileUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // downloadFileEpisodeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDownloadListBean entity, int offset) {
        // Refills an existing instance in place, key included, using the same column positions as
        // the constructing readEntity.
        entity.setDownloadContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadMid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadFileUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadFileEpisodeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserDownloadListBean entity, long rowId) {
        // The String key is not derived from the row id
        return entity.getDownloadContentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserDownloadListBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDownloadContentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserDownloadListBean entity) {
        // An entity counts as keyed once downloadContentId is set; unlike getKey this dereferences
        // entity directly, so the caller must pass a non-null one.
        return entity.getDownloadContentId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Answers the base class's updatability check with true for every entity of this type.
        return true;
    }
    
}
