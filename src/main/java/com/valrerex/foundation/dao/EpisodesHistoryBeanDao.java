/*
 * Maps EpisodesHistoryBean objects to rows of EPISODES_HISTORY_BEAN, keyed by the string
 * episodesId. createTable and dropTable manage the table. The two bindValues methods write an
 * entity's four values into a statement, and readKey and the readEntity methods read them back
 * from a cursor. All of these share one column order: episodesId, contentId, watchTime, index.
 * That order appears as ordinals 0 to 3 in Properties, cursor offsets offset+0 to offset+3, and
 * statement positions 1 to 4.
 */
package com.valrerex.foundation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerex.foundation.bean.player.EpisodesHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EPISODES_HISTORY_BEAN".
*/
public class EpisodesHistoryBeanDao extends AbstractDao<EpisodesHistoryBean, String> {

    public static final String TABLENAME = "EPISODES_HISTORY_BEAN";

    /**
     * Properties of entity EpisodesHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the cursor offsets in
         * readEntity; the true flag marks EpisodesId as the primary key.
         */
        public final static Property EpisodesId = new Property(0, String.class, "episodesId", true, "EPISODES_ID");
        public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
        public final static Property WatchTime = new Property(2, int.class, "watchTime", false, "WATCH_TIME");
        /**
         * The column name is double-quoted in the CREATE statement because INDEX is an SQL
         * keyword.
         */
        public final static Property Index = new Property(3, int.class, "index", false, "INDEX");
    }


    public EpisodesHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EpisodesHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the CREATE fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EPISODES_HISTORY_BEAN\" (" + //
                "\"EPISODES_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: episodesId
                "\"CONTENT_ID\" TEXT," + // 1: contentId
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 2: watchTime
                "\"INDEX\" INTEGER NOT NULL );"); // 3: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPISODES_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EpisodesHistoryBean entity) {
        // Clearing first makes a null string below stay unbound, so it is written as NULL rather
        // than reusing a value bound for the previous entity. A null episodesId then fails the NOT
        // NULL primary key.
        stmt.clearBindings();
 
        String episodesId = entity.getEpisodesId();
        if (episodesId != null) {
            stmt.bindString(1, episodesId);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }
        // Statement positions are one-based while Properties ordinals are zero-based, so
        // watchTime, at ordinal 2, is bound at position 3.
        stmt.bindLong(3, entity.getWatchTime());
        stmt.bindLong(4, entity.getIndex());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EpisodesHistoryBean entity) {
        // Same binding as the DatabaseStatement version, but for the Android statement type; the
        // two must stay identical.
        stmt.clearBindings();
 
        String episodesId = entity.getEpisodesId();
        if (episodesId != null) {
            stmt.bindString(1, episodesId);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }
        stmt.bindLong(3, entity.getWatchTime());
        stmt.bindLong(4, entity.getIndex());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. For example, with offset 4 (four columns ahead
        // of this entity in a join), the key is read from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EpisodesHistoryBean readEntity(Cursor cursor, int offset) {
        // watchTime and index are read with getInt and no null check because their columns are NOT
        // NULL.
        EpisodesHistoryBean entity = new EpisodesHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // episodesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentId
            cursor.getInt(offset + 2), // watchTime
            cursor.getInt(offset + 3) // index
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EpisodesHistoryBean entity, int offset) {
        // Overwrites every field of an existing entity, including its key.
        entity.setEpisodesId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWatchTime(cursor.getInt(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EpisodesHistoryBean entity, long rowId) {
        // The key is the entity's own episodesId rather than the SQLite rowid, so rowId is not
        // used.
        return entity.getEpisodesId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EpisodesHistoryBean entity) {
        if(entity != null) {
            return entity.getEpisodesId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EpisodesHistoryBean entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getEpisodesId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls to write changes for entities of this table.
        return true;
    }
    

}
