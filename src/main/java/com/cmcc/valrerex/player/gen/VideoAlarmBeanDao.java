package com.cmcc.valrerex.player.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.player.bean.VideoAlarmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ALARM_BEAN".
 */
public class VideoAlarmBeanDao extends AbstractDao<VideoAlarmBean, String> {

    public static final String TABLENAME = "VIDEO_ALARM_BEAN";

    /**
     * Properties of entity VideoAlarmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor offsets in
         * readEntity. The bind indices in bindValues are the ordinal plus one, because SQLite
         * parameters start at 1. Reordering one of these without the others reads or writes the
         * wrong column.
         */
        public final static Property ContentId = new Property(0, String.class, "contentId", true, "CONTENT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(2, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property CoverUrl = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }


    public VideoAlarmBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoAlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ALARM_BEAN\" (" +
                "\"CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contentId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUB_TITLE\" TEXT," + // 2: subTitle
                "\"COVER_URL\" TEXT," + // 3: coverUrl
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"TYPE\" TEXT);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ALARM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoAlarmBean entity) {
        // Null strings are skipped rather than bound. A skipped parameter reads as NULL only after
        // this clear; otherwise a reused statement would keep the previous entity's value.
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        // A null contentId stays NULL, which the NOT NULL primary key rejects. The insert then
        // fails instead of storing a row without a key.
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
        // time is a primitive long, so it is always bound; a time that was never set is stored as
        // 0.
        stmt.bindLong(5, entity.getTime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    /**
     * This does the same binding as the overload above, for the other statement type. Change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoAlarmBean entity) {
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
        stmt.bindLong(5, entity.getTime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoAlarmBean readEntity(Cursor cursor, int offset) {
        // time is read without a null check because its column is NOT NULL.
        VideoAlarmBean entity = new VideoAlarmBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverUrl
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoAlarmBean entity, int offset) {
        entity.setContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VideoAlarmBean entity, long rowId) {
        // The key is contentId, not the SQLite row id, so rowId is ignored and the entity is left
        // unchanged.
        return entity.getContentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideoAlarmBean entity) {
        if(entity != null) {
            return entity.getContentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoAlarmBean entity) {
        // Unlike getKey, this dereferences entity and does not accept null.
        return entity.getContentId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
