/*
 * Maps GiftDBBean objects to rows of one SQLite table with 14 columns. Properties, the CREATE
 * TABLE text, both bindValues overloads and readEntity all use the same column order. A column at
 * ordinal n in Properties is therefore at bind index n+1 and at cursor position offset+n. On
 * insert the entity is bound and updateKeyAfterInsert copies the new row id back into it; on load
 * an entity is built from a cursor row.
 */
package com.cmcc.union.miguworldcupsdk.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.union.miguworldcupsdk.gift.bean.GiftDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GIFT_DBBEAN".
 */
public class GiftDBBeanDao extends AbstractDao<GiftDBBean, Long> {

    public static final String TABLENAME = "GIFT_DBBEAN";

    /**
     * Properties of entity GiftDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 must match the column order in createTable and the indexes used in
         * binding and reading. Only Id is the primary key, and it is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GiftId = new Property(1, String.class, "giftId", false, "GIFT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        public final static Property Acquired = new Property(5, boolean.class, "acquired", false, "ACQUIRED");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Vip = new Property(7, boolean.class, "vip", false, "VIP");
        /**
         * The property name, the entity field and the column all use the spelling DUATION, so
         * renaming only one of them breaks the mapping.
         */
        public final static Property Duation = new Property(8, int.class, "duation", false, "DUATION");
        public final static Property CallValue = new Property(9, String.class, "callValue", false, "CALL_VALUE");
        public final static Property VideoType = new Property(10, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property StaticPicture = new Property(11, String.class, "staticPicture", false, "STATIC_PICTURE");
        public final static Property DynamicCharts = new Property(12, String.class, "dynamicCharts", false, "DYNAMIC_CHARTS");
        public final static Property VipCallMultipleRate = new Property(13, String.class, "vipCallMultipleRate", false, "VIP_CALL_MULTIPLE_RATE");
    }


    public GiftDBBeanDao(DaoConfig config) {
        super(config);
    }

    public GiftDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, creating a table
        // that already exists fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Object-typed fields (Long, String) become nullable columns. Primitive int, long and
        // boolean fields become NOT NULL columns, matching the binders, which always bind those
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_DBBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GIFT_ID\" TEXT ," + // 1: giftId
                "\"NAME\" TEXT ," + // 2: name
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"PROGRESS\" INTEGER NOT NULL ," + // 4: progress
                "\"ACQUIRED\" INTEGER NOT NULL ," + // 5: acquired
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"VIP\" INTEGER NOT NULL ," + // 7: vip
                "\"DUATION\" INTEGER NOT NULL ," + // 8: duation
                "\"CALL_VALUE\" TEXT ," + // 9: callValue
                "\"VIDEO_TYPE\" TEXT ," + // 10: videoType
                "\"STATIC_PICTURE\" TEXT ," + // 11: staticPicture
                "\"DYNAMIC_CHARTS\" TEXT ," + // 12: dynamicCharts
                "\"VIP_CALL_MULTIPLE_RATE\" TEXT);"); // 13: vipCallMultipleRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftDBBean entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without this step it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT assigns the
        // next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(2, giftId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Bind indexes are 1-based, one above the Properties ordinal: count is ordinal 3 and is
        // bound at index 4.
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getProgress());
        // Booleans are stored as 1 or 0 and read back in readEntity as getShort != 0, so true
        // round-trips to true.
        stmt.bindLong(6, entity.getAcquired() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getVip() ? 1L : 0L);
        stmt.bindLong(9, entity.getDuation());

        String callValue = entity.getCallValue();
        if (callValue != null) {
            stmt.bindString(10, callValue);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(11, videoType);
        }

        String staticPicture = entity.getStaticPicture();
        if (staticPicture != null) {
            stmt.bindString(12, staticPicture);
        }

        String dynamicCharts = entity.getDynamicCharts();
        if (dynamicCharts != null) {
            stmt.bindString(13, dynamicCharts);
        }

        String vipCallMultipleRate = entity.getVipCallMultipleRate();
        if (vipCallMultipleRate != null) {
            // vipCallMultipleRate, at ordinal 13, is the last column, so it is bound at index 14.
            stmt.bindString(14, vipCallMultipleRate);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload above, for the plain Android
     * statement type. The two overloads must change together, or rows written through each would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftDBBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(2, giftId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getProgress());
        stmt.bindLong(6, entity.getAcquired() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getVip() ? 1L : 0L);
        stmt.bindLong(9, entity.getDuation());

        String callValue = entity.getCallValue();
        if (callValue != null) {
            stmt.bindString(10, callValue);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(11, videoType);
        }

        String staticPicture = entity.getStaticPicture();
        if (staticPicture != null) {
            stmt.bindString(12, staticPicture);
        }

        String dynamicCharts = entity.getDynamicCharts();
        if (dynamicCharts != null) {
            stmt.bindString(13, dynamicCharts);
        }

        String vipCallMultipleRate = entity.getVipCallMultipleRate();
        if (vipCallMultipleRate != null) {
            stmt.bindString(14, vipCallMultipleRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 for a plain
        // query; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GiftDBBean readEntity(Cursor cursor, int offset) {
        GiftDBBean entity = new GiftDBBean();
        // Creates an empty entity and fills it through the overload below, so both read paths
        // handle columns the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftDBBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGiftId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns are read without a null check. A String column at offset + n gives null
        // when its cell is NULL.
        entity.setCount(cursor.getInt(offset + 3));
        entity.setProgress(cursor.getInt(offset + 4));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setAcquired(cursor.getShort(offset + 5) != 0);
        entity.setTime(cursor.getLong(offset + 6));
        entity.setVip(cursor.getShort(offset + 7) != 0);
        entity.setDuation(cursor.getInt(offset + 8));
        entity.setCallValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStaticPicture(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDynamicCharts(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVipCallMultipleRate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(GiftDBBean entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so a later update or delete of
        // the same object finds its row. For example, the first insert into a never-used table
        // gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GiftDBBean entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftDBBean entity) {
        // Unlike getKey, this throws NullPointerException for a null entity. A key counts as
        // present once the id is set, for example after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and insertOrReplace write changes to rows already stored.
        return true;
    }

}
