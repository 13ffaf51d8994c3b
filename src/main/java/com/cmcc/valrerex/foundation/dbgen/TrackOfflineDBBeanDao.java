/*
 * Maps TrackOfflineDBBean objects to rows of a SQLite table with eighteen columns, using
 * greenDAO's AbstractDao with a Long key. createTable and dropTable manage the schema, and the two
 * bindValues overloads copy an entity's fields into statement parameters 1 to 18. readEntity
 * rebuilds or refills an entity from a cursor starting at a given column offset, and the key
 * methods tie the autoincrement _id column to the entity's id. One column order is shared by the
 * Property ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor
 * offsets (offset plus ordinal), so adding or moving a column means changing all four.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.database.bean.TrackOfflineDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRACK_OFFLINE_DBBEAN".
 */
public class TrackOfflineDBBeanDao extends AbstractDao<TrackOfflineDBBean, Long> {

    /**
     * The CREATE and DROP statements below spell this name out again instead of using the
     * constant, so renaming the table means editing all three strings.
     */
    public static final String TABLENAME = "TRACK_OFFLINE_DBBEAN";

    /**
     * Properties of entity TrackOfflineDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readEntity adds to its cursor offset and
         * bindValues raises by one for its parameter index. Only this property is flagged as the
         * primary key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContId = new Property(1, String.class, "contId", false, "CONT_ID");
        public final static Property MId = new Property(2, String.class, "mId", false, "M_ID");
        public final static Property TotalTime = new Property(3, String.class, "totalTime", false, "TOTAL_TIME");
        public final static Property CurrTime = new Property(4, String.class, "currTime", false, "CURR_TIME");
        public final static Property Platform = new Property(5, String.class, "platform", false, "PLATFORM");
        public final static Property PlayType = new Property(6, String.class, "playType", false, "PLAY_TYPE");
        public final static Property Ip = new Property(7, String.class, "ip", false, "IP");
        public final static Property HwId = new Property(8, String.class, "hwId", false, "HW_ID");
        public final static Property ContName = new Property(9, String.class, "contName", false, "CONT_NAME");
        public final static Property NodeId = new Property(10, String.class, "nodeId", false, "NODE_ID");
        public final static Property Source = new Property(11, String.class, "source", false, "SOURCE");
        public final static Property CMid = new Property(12, String.class, "cMid", false, "C_MID");
        /**
         * Episode is the only column typed as primitive int, which is why the schema marks it NOT
         * NULL and the binding and reading code skip the null checks used for the others.
         */
        public final static Property Episode = new Property(13, int.class, "episode", false, "EPISODE");
        public final static Property ImgUrl = new Property(14, String.class, "imgUrl", false, "IMG_URL");
        public final static Property VideoType = new Property(15, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property ProgramType = new Property(16, String.class, "programType", false, "PROGRAM_TYPE");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
    }


    public TrackOfflineDBBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the session to the base class, unlike the config-only constructor above.
     */
    public TrackOfflineDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS ", so calling it
        // again is harmless; with false, a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns must appear in Property ordinal order, since reads and binds address them by
        // position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_OFFLINE_DBBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONT_ID\" TEXT," + // 1: contId
                "\"M_ID\" TEXT," + // 2: mId
                "\"TOTAL_TIME\" TEXT," + // 3: totalTime
                "\"CURR_TIME\" TEXT," + // 4: currTime
                "\"PLATFORM\" TEXT," + // 5: platform
                "\"PLAY_TYPE\" TEXT," + // 6: playType
                "\"IP\" TEXT," + // 7: ip
                "\"HW_ID\" TEXT," + // 8: hwId
                "\"CONT_NAME\" TEXT," + // 9: contName
                "\"NODE_ID\" TEXT," + // 10: nodeId
                "\"SOURCE\" TEXT," + // 11: source
                "\"C_MID\" TEXT," + // 12: cMid
                "\"EPISODE\" INTEGER NOT NULL ," + // 13: episode
                "\"IMG_URL\" TEXT," + // 14: imgUrl
                "\"VIDEO_TYPE\" TEXT," + // 15: videoType
                "\"PROGRAM_TYPE\" TEXT," + // 16: programType
                "\"CREATE_TIME\" TEXT);"); // 17: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "TRACK_OFFLINE_DBBEAN", which
        // succeeds even when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_OFFLINE_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackOfflineDBBean entity) {
        // Statements can be reused across entities, and null fields below are skipped rather than
        // bound, so without clearing first a value from the previous entity would stay at that
        // index instead of the parameter reading as NULL.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL and the INTEGER PRIMARY KEY AUTOINCREMENT column
        // gets a new rowid from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contId = entity.getContId();
        if (contId != null) {
            stmt.bindString(2, contId);
        }
 
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(3, mId);
        }
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(4, totalTime);
        }
 
        String currTime = entity.getCurrTime();
        if (currTime != null) {
            stmt.bindString(5, currTime);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(7, playType);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(8, ip);
        }
 
        String hwId = entity.getHwId();
        if (hwId != null) {
            stmt.bindString(9, hwId);
        }
 
        String contName = entity.getContName();
        if (contName != null) {
            stmt.bindString(10, contName);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(11, nodeId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(12, source);
        }
 
        String cMid = entity.getCMid();
        if (cMid != null) {
            stmt.bindString(13, cMid);
        }
        // Bound unconditionally because episode is an int and its column is NOT NULL. The index 14
        // equals the EPISODE ordinal 13 plus one.
        stmt.bindLong(14, entity.getEpisode());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(15, imgUrl);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(16, videoType);
        }
 
        String programType = entity.getProgramType();
        if (programType != null) {
            stmt.bindString(17, programType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            // Parameter 18 is the last one, matching the eighteen columns in createTable.
            stmt.bindString(18, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackOfflineDBBean entity) {
        // Does the same work as the DatabaseStatement overload for Android's SQLiteStatement. The
        // two bodies must stay identical, or entities would be stored differently depending on
        // which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contId = entity.getContId();
        if (contId != null) {
            stmt.bindString(2, contId);
        }
 
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(3, mId);
        }
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(4, totalTime);
        }
 
        String currTime = entity.getCurrTime();
        if (currTime != null) {
            stmt.bindString(5, currTime);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(7, playType);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(8, ip);
        }
 
        String hwId = entity.getHwId();
        if (hwId != null) {
            stmt.bindString(9, hwId);
        }
 
        String contName = entity.getContName();
        if (contName != null) {
            stmt.bindString(10, contName);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(11, nodeId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(12, source);
        }
 
        String cMid = entity.getCMid();
        if (cMid != null) {
            stmt.bindString(13, cMid);
        }
        stmt.bindLong(14, entity.getEpisode());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(15, imgUrl);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(16, videoType);
        }
 
        String programType = entity.getProgramType();
        if (programType != null) {
            stmt.bindString(17, programType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset + 0 reads _id. A NULL
        // there becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackOfflineDBBean readEntity(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor row. With offset 0,
        // contId comes from column 1; with offset 5, it comes from column 6. Constructor arguments
        // must follow Property ordinal order, with episode read by getInt without a null check
        // because its column is NOT NULL.
        TrackOfflineDBBean entity = new TrackOfflineDBBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // totalTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // platform
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // playType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hwId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nodeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // source
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cMid
            cursor.getInt(offset + 13), // episode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imgUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // programType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // createTime
        );
        // A new instance is returned on each call. The overload below writes into an existing
        // object instead.
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity, including id, from the same column positions the
     * constructor-based readEntity uses. Fields whose columns are NULL are set to null rather than
     * left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, TrackOfflineDBBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlatform(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHwId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNodeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSource(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCMid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // No isNull check here, matching the NOT NULL episode column and its primitive int type.
        entity.setEpisode(cursor.getInt(offset + 13));
        entity.setImgUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProgramType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrackOfflineDBBean entity, long rowId) {
        // Stores the rowid SQLite assigned during the insert, so a later update or delete of the
        // same object finds its row through getKey. For example, the first insert into an empty
        // table gives rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackOfflineDBBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TrackOfflineDBBean entity) {
        // True once id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert. A fresh entity with no id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities can be changed in place, which the
        // setter-based readEntity and updateKeyAfterInsert above depend on.
        return true;
    }
    
}
