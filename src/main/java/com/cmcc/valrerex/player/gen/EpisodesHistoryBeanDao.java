/*
 * Maps EpisodesHistoryBean objects to rows of one table keyed by a text episode id, with a content
 * id and an integer watch time per row. Static methods create and drop the table. On write, the
 * instance methods bind an entity's fields to statement parameters; on read, they build or refill
 * entities from cursor columns in the order given in Properties. The key is the episode id itself,
 * so rows are identified by the caller-supplied string, not by the SQLite row id.
 */
package com.cmcc.valrerex.player.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.player.bean.EpisodesHistoryBean;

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
         * The ordinals 0–2 must match the column order in createTable and the cursor offsets read
         * below; the true flag marks episodesId as the primary key.
         */
        public final static Property EpisodesId = new Property(0, String.class, "episodesId", true, "EPISODES_ID");
        public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
        public final static Property WatchTime = new Property(2, int.class, "watchTime", false, "WATCH_TIME");
    }


    public EpisodesHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EpisodesHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EPISODES_HISTORY_BEAN\" (" + //
                "\"EPISODES_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: episodesId
                "\"CONTENT_ID\" TEXT," + // 1: contentId
                "\"WATCH_TIME\" INTEGER NOT NULL );"); // 2: watchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPISODES_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EpisodesHistoryBean entity) {
        // Clearing first matters because null strings are skipped below: an unbound parameter is
        // NULL, and a value left from the previous entity would otherwise be written. Parameters
        // are 1-based, so episodesId, contentId and watchTime go to 1, 2 and 3.
        stmt.clearBindings();
 
        String episodesId = entity.getEpisodesId();
        if (episodesId != null) {
            stmt.bindString(1, episodesId);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }
        // watchTime is an int, widened to long for binding.
        stmt.bindLong(3, entity.getWatchTime());
    }
    
    /**
     * Same binding as above, for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EpisodesHistoryBean entity) {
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
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so with offset 4 the key is
        // read from column 4 and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public EpisodesHistoryBean readEntity(Cursor cursor, int offset) {
        EpisodesHistoryBean entity = new EpisodesHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // episodesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentId
            cursor.getInt(offset + 2) // watchTime
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, using the same column layout as the constructor path
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, EpisodesHistoryBean entity, int offset) {
        entity.setEpisodesId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWatchTime(cursor.getInt(offset + 2));
     }
    
    /**
     * The key is the entity's own episodesId, so the row id returned by the insert is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(EpisodesHistoryBean entity, long rowId) {
        return entity.getEpisodesId();
    }
    
    @Override
    public String getKey(EpisodesHistoryBean entity) {
        if(entity != null) {
            return entity.getEpisodesId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EpisodesHistoryBean entity) {
        // Unlike getKey, this reads the entity without a null check, so the entity must be
        // non-null.
        return entity.getEpisodesId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks rows of this table as updatable, so the base class accepts update calls for this
        // entity.
        return true;
    }

}
