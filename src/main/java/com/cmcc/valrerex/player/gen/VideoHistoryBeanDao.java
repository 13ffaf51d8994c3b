package com.cmcc.valrerex.player.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.player.bean.VideoHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_HISTORY_BEAN".
 */
public class VideoHistoryBeanDao extends AbstractDao<VideoHistoryBean, String> {

    public static final String TABLENAME = "VIDEO_HISTORY_BEAN";

    /**
     * Properties of entity VideoHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column order in createTable and the cursor offsets in
         * readEntity. The bind indices are one higher.
         */
        public final static Property ContentId = new Property(0, String.class, "contentId", true, "CONTENT_ID");
        public final static Property WatchTime = new Property(1, int.class, "watchTime", false, "WATCH_TIME");
    }


    public VideoHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTENT_ID is the primary key, so the table holds at most one row per content id.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY_BEAN\" (" +
                "\"CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contentId
                "\"WATCH_TIME\" INTEGER NOT NULL );"); // 1: watchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoHistoryBean entity) {
        // Clearing makes a skipped null contentId bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
        // The int watchTime is widened to long for binding and read back with getInt. Because only
        // ints are written, the round trip keeps the value.
        stmt.bindLong(2, entity.getWatchTime());
    }

    /**
     * This does the same binding as the overload above, for the other statement type. Change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoHistoryBean entity) {
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
        stmt.bindLong(2, entity.getWatchTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoHistoryBean readEntity(Cursor cursor, int offset) {
        VideoHistoryBean entity = new VideoHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentId
            cursor.getInt(offset + 1) // watchTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoHistoryBean entity, int offset) {
        entity.setContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWatchTime(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VideoHistoryBean entity, long rowId) {
        // The string contentId is the key, so the SQLite rowId is not used.
        return entity.getContentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideoHistoryBean entity) {
        if(entity != null) {
            return entity.getContentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoHistoryBean entity) {
        // Unlike getKey, this dereferences entity and does not accept null.
        return entity.getContentId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
