/*
 * Maps SearchHistory entities to the SEARCH_HISTORY SQLite table through greenDAO, with the
 * keyword text as primary key and a last-modified time stored as a long. The static createTable
 * and dropTable build and remove the schema. The overrides bind an entity's fields into statements
 * and rebuild entities from cursor rows, all in the same column order.
 */
package com.cmcc.valrerex.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.search.bean.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order used in createTable, bindValues and
         * readEntity; the true flag marks keyWord as the primary key.
         */
        public final static Property KeyWord = new Property(0, String.class, "keyWord", true, "KEY_WORD");
        public final static Property LastModifiedTime = new Property(1, long.class, "lastModifiedTime", false, "LAST_MODIFIED_TIME");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements skip creation when the
        // object already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"KEY_WORD\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyWord
                "\"LAST_MODIFIED_TIME\" INTEGER NOT NULL );"); // 1: lastModifiedTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEARCH_HISTORY_KEY_WORD ON \"SEARCH_HISTORY\"" +
                " (\"KEY_WORD\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        // Statement bind indices start at 1, while the cursor reads below use 0-based positions,
        // so column 0 here is bind slot 1.
        stmt.bindString(1, entity.getKeyWord());
        stmt.bindLong(2, entity.getLastModifiedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getKeyWord());
        stmt.bindLong(2, entity.getLastModifiedTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets a row be read when its columns start later in a joined cursor; with
        // offset 0, the keyword is column 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory( //
            cursor.getString(offset + 0), // keyWord
            cursor.getLong(offset + 1) // lastModifiedTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setKeyWord(cursor.getString(offset + 0));
        entity.setLastModifiedTime(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The key is the keyword itself, so the SQLite rowId is ignored and the entity keeps its
        // string key after insert.
        return entity.getKeyWord();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getKeyWord();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchHistory entity) {
        // Any call throws, so code must not rely on hasKey for this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
