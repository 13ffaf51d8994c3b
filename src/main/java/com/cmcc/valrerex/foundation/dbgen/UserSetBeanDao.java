/*
 * Maps UserSetBean objects to the USER_SET_BEAN table through greenDAO's AbstractDao, keyed by a
 * long Id stored in the _id column. The nineteen columns hold eleven flags as INTEGER 0 or 1,
 * three int settings as INTEGER, two optional strings as TEXT and two coordinates as REAL. On
 * writes the base class calls bindValues to fill the statement parameters, and on reads it calls
 * readKey and readEntity to turn cursor rows back into beans. After an insert it calls
 * updateKeyAfterInsert to copy the new row id into the bean. Properties ordinal n, statement
 * parameter n+1 and cursor column offset+n always refer to the same field.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.download.bean.UserSetBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SET_BEAN".
*/
public class UserSetBeanDao extends AbstractDao<UserSetBean, Long> {

    /**
     * The table name is also spelled out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "USER_SET_BEAN";

    /**
     * Properties of entity UserSetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag maps the primitive long Id to _id; the ordinals
         * below must follow the column order in createTable, because all mapping in this class is
         * by position.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property MJumpPlayVideoState = new Property(1, boolean.class, "mJumpPlayVideoState", false, "M_JUMP_PLAY_VIDEO_STATE");
        public final static Property MHardAccState = new Property(2, boolean.class, "mHardAccState", false, "M_HARD_ACC_STATE");
        public final static Property MDownLoad2GState = new Property(3, boolean.class, "mDownLoad2GState", false, "M_DOWN_LOAD2_GSTATE");
        public final static Property MNewInform = new Property(4, boolean.class, "mNewInform", false, "M_NEW_INFORM");
        public final static Property MSignInRemind = new Property(5, boolean.class, "mSignInRemind", false, "M_SIGN_IN_REMIND");
        public final static Property M4GPlayVideoNoTip = new Property(6, boolean.class, "m4GPlayVideoNoTip", false, "M4_GPLAY_VIDEO_NO_TIP");
        public final static Property MDaySiftRecommend = new Property(7, boolean.class, "mDaySiftRecommend", false, "M_DAY_SIFT_RECOMMEND");
        public final static Property MDownLoadDefinitionState = new Property(8, int.class, "mDownLoadDefinitionState", false, "M_DOWN_LOAD_DEFINITION_STATE");
        public final static Property MDownLoadNumState = new Property(9, int.class, "mDownLoadNumState", false, "M_DOWN_LOAD_NUM_STATE");
        public final static Property MPlayVideo4G = new Property(10, int.class, "mPlayVideo4G", false, "M_PLAY_VIDEO4_G");
        public final static Property MCloudTV = new Property(11, boolean.class, "mCloudTV", false, "M_CLOUD_TV");
        public final static Property MCloudTVFirst = new Property(12, boolean.class, "mCloudTVFirst", false, "M_CLOUD_TVFIRST");
        public final static Property MCloudTVControlShake = new Property(13, boolean.class, "mCloudTVControlShake", false, "M_CLOUD_TVCONTROL_SHAKE");
        /**
         * These two are the only String properties; every other property is a primitive and maps
         * to a NOT NULL column.
         */
        public final static Property MCloudTVQRCode = new Property(14, String.class, "mCloudTVQRCode", false, "M_CLOUD_TVQRCODE");
        public final static Property MTVDeviceId = new Property(15, String.class, "mTVDeviceId", false, "M_TVDEVICE_ID");
        public final static Property MLongitude = new Property(16, double.class, "mLongitude", false, "M_LONGITUDE");
        public final static Property MLatitude = new Property(17, double.class, "mLatitude", false, "M_LATITUDE");
        public final static Property BHideCollect = new Property(18, boolean.class, "bHideCollect", false, "B_HIDE_COLLECT");
    }


    public UserSetBeanDao(DaoConfig config) {
        super(config);
    }

    public UserSetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so calling this when the table already exists does
        // nothing rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as an alias of the row id, so the row
        // id an insert reports is the stored Id; every column except the two TEXT ones is NOT
        // NULL, matching fields that have no null value to store.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SET_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"M_JUMP_PLAY_VIDEO_STATE\" INTEGER NOT NULL ," + // 1: mJumpPlayVideoState
                "\"M_HARD_ACC_STATE\" INTEGER NOT NULL ," + // 2: mHardAccState
                "\"M_DOWN_LOAD2_GSTATE\" INTEGER NOT NULL ," + // 3: mDownLoad2GState
                "\"M_NEW_INFORM\" INTEGER NOT NULL ," + // 4: mNewInform
                "\"M_SIGN_IN_REMIND\" INTEGER NOT NULL ," + // 5: mSignInRemind
                "\"M4_GPLAY_VIDEO_NO_TIP\" INTEGER NOT NULL ," + // 6: m4GPlayVideoNoTip
                "\"M_DAY_SIFT_RECOMMEND\" INTEGER NOT NULL ," + // 7: mDaySiftRecommend
                "\"M_DOWN_LOAD_DEFINITION_STATE\" INTEGER NOT NULL ," + // 8: mDownLoadDefinitionState
                "\"M_DOWN_LOAD_NUM_STATE\" INTEGER NOT NULL ," + // 9: mDownLoadNumState
                "\"M_PLAY_VIDEO4_G\" INTEGER NOT NULL ," + // 10: mPlayVideo4G
                "\"M_CLOUD_TV\" INTEGER NOT NULL ," + // 11: mCloudTV
                "\"M_CLOUD_TVFIRST\" INTEGER NOT NULL ," + // 12: mCloudTVFirst
                "\"M_CLOUD_TVCONTROL_SHAKE\" INTEGER NOT NULL ," + // 13: mCloudTVControlShake
                "\"M_CLOUD_TVQRCODE\" TEXT," + // 14: mCloudTVQRCode
                "\"M_TVDEVICE_ID\" TEXT," + // 15: mTVDeviceId
                "\"M_LONGITUDE\" REAL NOT NULL ," + // 16: mLongitude
                "\"M_LATITUDE\" REAL NOT NULL ," + // 17: mLatitude
                "\"B_HIDE_COLLECT\" INTEGER NOT NULL );"); // 18: bHideCollect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSetBean entity) {
        // Clearing first resets every parameter to NULL, which the two optional strings rely on
        // when they are skipped below; without it, a reused statement would keep the previous
        // bean's strings.
        stmt.clearBindings();
        // Id is always bound, so the bean's current Id value is what gets written to _id.
        stmt.bindLong(1, entity.getId());
        // Each flag is stored as 1L for true and 0L for false, matching its INTEGER NOT NULL
        // column.
        stmt.bindLong(2, entity.getMJumpPlayVideoState() ? 1L: 0L);
        stmt.bindLong(3, entity.getMHardAccState() ? 1L: 0L);
        stmt.bindLong(4, entity.getMDownLoad2GState() ? 1L: 0L);
        stmt.bindLong(5, entity.getMNewInform() ? 1L: 0L);
        stmt.bindLong(6, entity.getMSignInRemind() ? 1L: 0L);
        stmt.bindLong(7, entity.getM4GPlayVideoNoTip() ? 1L: 0L);
        stmt.bindLong(8, entity.getMDaySiftRecommend() ? 1L: 0L);
        // The three int settings are widened to long and written unchanged, with no range mapping
        // applied.
        stmt.bindLong(9, entity.getMDownLoadDefinitionState());
        stmt.bindLong(10, entity.getMDownLoadNumState());
        stmt.bindLong(11, entity.getMPlayVideo4G());
        stmt.bindLong(12, entity.getMCloudTV() ? 1L: 0L);
        stmt.bindLong(13, entity.getMCloudTVFirst() ? 1L: 0L);
        stmt.bindLong(14, entity.getMCloudTVControlShake() ? 1L: 0L);
 
        String mCloudTVQRCode = entity.getMCloudTVQRCode();
        // A null string is left unbound and so is stored as NULL in its nullable TEXT column.
        if (mCloudTVQRCode != null) {
            stmt.bindString(15, mCloudTVQRCode);
        }
 
        String mTVDeviceId = entity.getMTVDeviceId();
        if (mTVDeviceId != null) {
            stmt.bindString(16, mTVDeviceId);
        }
        // The coordinates go into REAL NOT NULL columns as doubles.
        stmt.bindDouble(17, entity.getMLongitude());
        stmt.bindDouble(18, entity.getMLatitude());
        stmt.bindLong(19, entity.getBHideCollect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSetBean entity) {
        // Same mapping as the DatabaseStatement overload, here for the platform SQLiteStatement;
        // the two must stay in step so both write paths store identical rows.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMJumpPlayVideoState() ? 1L: 0L);
        stmt.bindLong(3, entity.getMHardAccState() ? 1L: 0L);
        stmt.bindLong(4, entity.getMDownLoad2GState() ? 1L: 0L);
        stmt.bindLong(5, entity.getMNewInform() ? 1L: 0L);
        stmt.bindLong(6, entity.getMSignInRemind() ? 1L: 0L);
        stmt.bindLong(7, entity.getM4GPlayVideoNoTip() ? 1L: 0L);
        stmt.bindLong(8, entity.getMDaySiftRecommend() ? 1L: 0L);
        stmt.bindLong(9, entity.getMDownLoadDefinitionState());
        stmt.bindLong(10, entity.getMDownLoadNumState());
        stmt.bindLong(11, entity.getMPlayVideo4G());
        stmt.bindLong(12, entity.getMCloudTV() ? 1L: 0L);
        stmt.bindLong(13, entity.getMCloudTVFirst() ? 1L: 0L);
        stmt.bindLong(14, entity.getMCloudTVControlShake() ? 1L: 0L);
 
        String mCloudTVQRCode = entity.getMCloudTVQRCode();
        if (mCloudTVQRCode != null) {
            stmt.bindString(15, mCloudTVQRCode);
        }
 
        String mTVDeviceId = entity.getMTVDeviceId();
        if (mTVDeviceId != null) {
            stmt.bindString(16, mTVDeviceId);
        }
        stmt.bindDouble(17, entity.getMLongitude());
        stmt.bindDouble(18, entity.getMLatitude());
        stmt.bindLong(19, entity.getBHideCollect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read directly as a long from the column at offset, with no NULL check, since
        // _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserSetBean readEntity(Cursor cursor, int offset) {
        // Reads nineteen consecutive columns starting at offset. Flags come back true for any
        // nonzero value, so a stored 1 or 2 gives true and only 0 gives false. Only columns
        // offset+14 and offset+15 are checked for NULL.
        UserSetBean entity = new UserSetBean(
            cursor.getLong(offset + 0), // Id
            cursor.getShort(offset + 1) != 0, // mJumpPlayVideoState
            cursor.getShort(offset + 2) != 0, // mHardAccState
            cursor.getShort(offset + 3) != 0, // mDownLoad2GState
            cursor.getShort(offset + 4) != 0, // mNewInform
            cursor.getShort(offset + 5) != 0, // mSignInRemind
            cursor.getShort(offset + 6) != 0, // m4GPlayVideoNoTip
            cursor.getShort(offset + 7) != 0, // mDaySiftRecommend
            cursor.getInt(offset + 8), // mDownLoadDefinitionState
            cursor.getInt(offset + 9), // mDownLoadNumState
            cursor.getInt(offset + 10), // mPlayVideo4G
            cursor.getShort(offset + 11) != 0, // mCloudTV
            cursor.getShort(offset + 12) != 0, // mCloudTVFirst
            cursor.getShort(offset + 13) != 0, // mCloudTVControlShake
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mCloudTVQRCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mTVDeviceId
            cursor.getDouble(offset + 16), // mLongitude
            cursor.getDouble(offset + 17), // mLatitude
            cursor.getShort(offset + 18) != 0 // bHideCollect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserSetBean entity, int offset) {
        // Overwrites every field of an existing bean, Id included, using the same positions as the
        // constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        // Flags are read with getShort and compared to 0, the inverse of the 1L/0L binding in
        // bindValues.
        entity.setMJumpPlayVideoState(cursor.getShort(offset + 1) != 0);
        entity.setMHardAccState(cursor.getShort(offset + 2) != 0);
        entity.setMDownLoad2GState(cursor.getShort(offset + 3) != 0);
        entity.setMNewInform(cursor.getShort(offset + 4) != 0);
        entity.setMSignInRemind(cursor.getShort(offset + 5) != 0);
        entity.setM4GPlayVideoNoTip(cursor.getShort(offset + 6) != 0);
        entity.setMDaySiftRecommend(cursor.getShort(offset + 7) != 0);
        // The int settings are read back with getInt, mirroring bindValues, which wrote them from
        // int fields.
        entity.setMDownLoadDefinitionState(cursor.getInt(offset + 8));
        entity.setMDownLoadNumState(cursor.getInt(offset + 9));
        entity.setMPlayVideo4G(cursor.getInt(offset + 10));
        entity.setMCloudTV(cursor.getShort(offset + 11) != 0);
        entity.setMCloudTVFirst(cursor.getShort(offset + 12) != 0);
        entity.setMCloudTVControlShake(cursor.getShort(offset + 13) != 0);
        entity.setMCloudTVQRCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMTVDeviceId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMLongitude(cursor.getDouble(offset + 16));
        entity.setMLatitude(cursor.getDouble(offset + 17));
        entity.setBHideCollect(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserSetBean entity, long rowId) {
        // Copies the insert's row id into the bean, so a bean that lands in row 5 gets Id 5, and
        // the same value is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserSetBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserSetBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
