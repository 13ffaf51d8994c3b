/*
 * Maps UserDownloadBean objects to rows of the USER_DOWNLOAD_BEAN SQLite table for greenDAO, with
 * the String downloadContentId column as primary key. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indices in both bindValues methods and the cursor offsets in
 * readEntity all follow the same 0 to 21 field order, so adding, removing or reordering a field
 * means changing every one of them together. On a write, greenDAO calls bindValues to fill an
 * INSERT or UPDATE statement. On a read, it calls readKey and readEntity to turn a cursor row back
 * into an object.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO keyed by String rather than Long, so the key is the content id supplied by the caller and
 * not the SQLite row id.
 */
public class UserDownloadBeanDao extends AbstractDao<UserDownloadBean, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as literal
     * text instead of using this constant.
     */
    public static final String TABLENAME = "USER_DOWNLOAD_BEAN";

    /**
     * Properties of entity UserDownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Only this property has the flag set, and its ordinal 0 is the cursor offset that readKey
         * uses.
         */
        public final static Property DownloadContentId = new Property(0, String.class, "downloadContentId", true, "DOWNLOAD_CONTENT_ID");
        public final static Property DownloadName = new Property(1, String.class, "downloadName", false, "DOWNLOAD_NAME");
        public final static Property DownloadType = new Property(2, String.class, "downloadType", false, "DOWNLOAD_TYPE");
        public final static Property DownloadMid = new Property(3, String.class, "downloadMid", false, "DOWNLOAD_MID");
        public final static Property DownloadFileSize = new Property(4, String.class, "downloadFileSize", false, "DOWNLOAD_FILE_SIZE");
        public final static Property DownloadFileUrl = new Property(5, String.class, "downloadFileUrl", false, "DOWNLOAD_FILE_URL");
        public final static Property DownloadFileEpisodeId = new Property(6, String.class, "downloadFileEpisodeId", false, "DOWNLOAD_FILE_EPISODE_ID");
        /**
         * A boolean property; createTable stores it as INTEGER NOT NULL, bindValues writes it as 1
         * or 0, and readEntity turns any nonzero value back into true.
         */
        public final static Property DownloadFileList = new Property(7, boolean.class, "downloadFileList", false, "DOWNLOAD_FILE_LIST");
        public final static Property DownloadImageUrl = new Property(8, String.class, "downloadImageUrl", false, "DOWNLOAD_IMAGE_URL");
        public final static Property MDownloadUseCode = new Property(9, String.class, "mDownloadUseCode", false, "M_DOWNLOAD_USE_CODE");
        /**
         * An int property, stored as INTEGER NOT NULL because the Java primitive always has a
         * value to bind.
         */
        public final static Property MDownloadPostion = new Property(10, int.class, "mDownloadPostion", false, "M_DOWNLOAD_POSTION");
        public final static Property MDownloadEpsName = new Property(11, String.class, "mDownloadEpsName", false, "M_DOWNLOAD_EPS_NAME");
        public final static Property NeedClothHat = new Property(12, boolean.class, "needClothHat", false, "NEED_CLOTH_HAT");
        public final static Property DownloadCurState = new Property(13, int.class, "downloadCurState", false, "DOWNLOAD_CUR_STATE");
        public final static Property MDownloadLocation = new Property(14, String.class, "mDownloadLocation", false, "M_DOWNLOAD_LOCATION");
        public final static Property DownloadVideoEpisodeNum = new Property(15, int.class, "downloadVideoEpisodeNum", false, "DOWNLOAD_VIDEO_EPISODE_NUM");
        public final static Property MDownloadVideoType = new Property(16, String.class, "mDownloadVideoType", false, "M_DOWNLOAD_VIDEO_TYPE");
        public final static Property MDownloadVideoStyle = new Property(17, String.class, "mDownloadVideoStyle", false, "M_DOWNLOAD_VIDEO_STYLE");
        public final static Property MDownloadVideoTitleValue = new Property(18, int.class, "mDownloadVideoTitleValue", false, "M_DOWNLOAD_VIDEO_TITLE_VALUE");
        public final static Property MDownloadVideoEpsAssetId = new Property(19, String.class, "mDownloadVideoEpsAssetId", false, "M_DOWNLOAD_VIDEO_EPS_ASSET_ID");
        public final static Property MDownloadVideoHasCachingProbe = new Property(20, boolean.class, "mDownloadVideoHasCachingProbe", false, "M_DOWNLOAD_VIDEO_HAS_CACHING_PROBE");
        public final static Property MDownloadVideoRateType = new Property(21, String.class, "mDownloadVideoRateType", false, "M_DOWNLOAD_VIDEO_RATE_TYPE");
    }


    /**
     * Builds the DAO without a session.
     */
    public UserDownloadBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base DAO along with the config.
     */
    public UserDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the order the statement placeholders and cursor columns are read
        // in. String fields are nullable TEXT, while every primitive field is INTEGER NOT NULL,
        // and the key is TEXT PRIMARY KEY NOT NULL, so a row whose content id is bound as NULL is
        // rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DOWNLOAD_BEAN\" (" + //
                "\"DOWNLOAD_CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: downloadContentId
                "\"DOWNLOAD_NAME\" TEXT," + // 1: downloadName
                "\"DOWNLOAD_TYPE\" TEXT," + // 2: downloadType
                "\"DOWNLOAD_MID\" TEXT," + // 3: downloadMid
                "\"DOWNLOAD_FILE_SIZE\" TEXT," + // 4: downloadFileSize
                "\"DOWNLOAD_FILE_URL\" TEXT," + // 5: downloadFileUrl
                "\"DOWNLOAD_FILE_EPISODE_ID\" TEXT," + // 6: downloadFileEpisodeId
                "\"DOWNLOAD_FILE_LIST\" INTEGER NOT NULL ," + // 7: downloadFileList
                "\"DOWNLOAD_IMAGE_URL\" TEXT," + // 8: downloadImageUrl
                "\"M_DOWNLOAD_USE_CODE\" TEXT," + // 9: mDownloadUseCode
                "\"M_DOWNLOAD_POSTION\" INTEGER NOT NULL ," + // 10: mDownloadPostion
                "\"M_DOWNLOAD_EPS_NAME\" TEXT," + // 11: mDownloadEpsName
                "\"NEED_CLOTH_HAT\" INTEGER NOT NULL ," + // 12: needClothHat
                "\"DOWNLOAD_CUR_STATE\" INTEGER NOT NULL ," + // 13: downloadCurState
                "\"M_DOWNLOAD_LOCATION\" TEXT," + // 14: mDownloadLocation
                "\"DOWNLOAD_VIDEO_EPISODE_NUM\" INTEGER NOT NULL ," + // 15: downloadVideoEpisodeNum
                "\"M_DOWNLOAD_VIDEO_TYPE\" TEXT," + // 16: mDownloadVideoType
                "\"M_DOWNLOAD_VIDEO_STYLE\" TEXT," + // 17: mDownloadVideoStyle
                "\"M_DOWNLOAD_VIDEO_TITLE_VALUE\" INTEGER NOT NULL ," + // 18: mDownloadVideoTitleValue
                "\"M_DOWNLOAD_VIDEO_EPS_ASSET_ID\" TEXT," + // 19: mDownloadVideoEpsAssetId
                "\"M_DOWNLOAD_VIDEO_HAS_CACHING_PROBE\" INTEGER NOT NULL ," + // 20: mDownloadVideoHasCachingProbe
                "\"M_DOWNLOAD_VIDEO_RATE_TYPE\" TEXT);"); // 21: mDownloadVideoRateType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail, so pass true
        // when the table may be missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DOWNLOAD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity. Placeholder n holds the property with
     * ordinal n minus 1, because SQLite parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDownloadBean entity) {
        // The statement is reused across entities, and a null String is skipped rather than bound.
        // Clearing first resets every placeholder to NULL, so a value left over from the previous
        // entity cannot leak into this row.
        stmt.clearBindings();

        // Content id, ordinal 0, goes to placeholder 1. If it is null, nothing is bound and the
        // NOT NULL key constraint makes the insert fail.
        String downloadContentId = entity.getDownloadContentId();
        if (downloadContentId != null) {
            stmt.bindString(1, downloadContentId);
        }
 
        // Same pattern for each nullable String: a null getter result leaves the cleared
        // placeholder as SQL NULL, which readEntity reads back as null.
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
        // Boolean encoded as a number: true binds 1, false binds 0, for ordinal 7 at placeholder
        // 8.
        stmt.bindLong(8, entity.getDownloadFileList() ? 1L: 0L);
 
        String downloadImageUrl = entity.getDownloadImageUrl();
        if (downloadImageUrl != null) {
            stmt.bindString(9, downloadImageUrl);
        }
 
        String mDownloadUseCode = entity.getMDownloadUseCode();
        if (mDownloadUseCode != null) {
            stmt.bindString(10, mDownloadUseCode);
        }
        // An int getter is widened to long for bindLong. A position of 3, for example, binds 3 at
        // placeholder 11.
        stmt.bindLong(11, entity.getMDownloadPostion());
 
        String mDownloadEpsName = entity.getMDownloadEpsName();
        if (mDownloadEpsName != null) {
            stmt.bindString(12, mDownloadEpsName);
        }
        stmt.bindLong(13, entity.getNeedClothHat() ? 1L: 0L);
        // downloadCurState is bound as its raw int value with no mapping.
        stmt.bindLong(14, entity.getDownloadCurState());
 
        String mDownloadLocation = entity.getMDownloadLocation();
        if (mDownloadLocation != null) {
            stmt.bindString(15, mDownloadLocation);
        }
        stmt.bindLong(16, entity.getDownloadVideoEpisodeNum());
 
        String mDownloadVideoType = entity.getMDownloadVideoType();
        if (mDownloadVideoType != null) {
            stmt.bindString(17, mDownloadVideoType);
        }
 
        String mDownloadVideoStyle = entity.getMDownloadVideoStyle();
        if (mDownloadVideoStyle != null) {
            stmt.bindString(18, mDownloadVideoStyle);
        }
        stmt.bindLong(19, entity.getMDownloadVideoTitleValue());
 
        String mDownloadVideoEpsAssetId = entity.getMDownloadVideoEpsAssetId();
        if (mDownloadVideoEpsAssetId != null) {
            stmt.bindString(20, mDownloadVideoEpsAssetId);
        }
        stmt.bindLong(21, entity.getMDownloadVideoHasCachingProbe() ? 1L: 0L);
 
        // Last column: ordinal 21 binds at placeholder 22, which matches the 22 columns in
        // createTable.
        String mDownloadVideoRateType = entity.getMDownloadVideoRateType();
        if (mDownloadVideoRateType != null) {
            stmt.bindString(22, mDownloadVideoRateType);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for a raw Android SQLiteStatement. Each
     * index and null check must stay identical to the other method, or rows written through the
     * two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDownloadBean entity) {
        // Cleared for the same reason as in the other overload, so skipped nulls do not keep an
        // earlier entity's values.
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
        stmt.bindLong(8, entity.getDownloadFileList() ? 1L: 0L);
 
        String downloadImageUrl = entity.getDownloadImageUrl();
        if (downloadImageUrl != null) {
            stmt.bindString(9, downloadImageUrl);
        }
 
        String mDownloadUseCode = entity.getMDownloadUseCode();
        if (mDownloadUseCode != null) {
            stmt.bindString(10, mDownloadUseCode);
        }
        stmt.bindLong(11, entity.getMDownloadPostion());
 
        String mDownloadEpsName = entity.getMDownloadEpsName();
        if (mDownloadEpsName != null) {
            stmt.bindString(12, mDownloadEpsName);
        }
        stmt.bindLong(13, entity.getNeedClothHat() ? 1L: 0L);
        stmt.bindLong(14, entity.getDownloadCurState());
 
        String mDownloadLocation = entity.getMDownloadLocation();
        if (mDownloadLocation != null) {
            stmt.bindString(15, mDownloadLocation);
        }
        stmt.bindLong(16, entity.getDownloadVideoEpisodeNum());
 
        String mDownloadVideoType = entity.getMDownloadVideoType();
        if (mDownloadVideoType != null) {
            stmt.bindString(17, mDownloadVideoType);
        }
 
        String mDownloadVideoStyle = entity.getMDownloadVideoStyle();
        if (mDownloadVideoStyle != null) {
            stmt.bindString(18, mDownloadVideoStyle);
        }
        stmt.bindLong(19, entity.getMDownloadVideoTitleValue());
 
        String mDownloadVideoEpsAssetId = entity.getMDownloadVideoEpsAssetId();
        if (mDownloadVideoEpsAssetId != null) {
            stmt.bindString(20, mDownloadVideoEpsAssetId);
        }
        stmt.bindLong(21, entity.getMDownloadVideoHasCachingProbe() ? 1L: 0L);
 
        String mDownloadVideoRateType = entity.getMDownloadVideoRateType();
        if (mDownloadVideoRateType != null) {
            stmt.bindString(22, mDownloadVideoRateType);
        }
    }

    /**
     * Reads only the primary key of the row. offset is the index of this entity's first column in
     * the cursor, so the key sits at offset plus 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new bean through its all-fields constructor, whose argument order has to match the
     * column order.
     */
    @Override
    public UserDownloadBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 5, the key comes from column
        // 5 and the rate type from column 26. Strings check isNull first so NULL stays null,
        // booleans are getShort not equal to 0, and ints use getInt on their NOT NULL columns.
        UserDownloadBean entity = new UserDownloadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // downloadContentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadMid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadFileSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadFileUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downloadFileEpisodeId
            cursor.getShort(offset + 7) != 0, // downloadFileList
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downloadImageUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mDownloadUseCode
            cursor.getInt(offset + 10), // mDownloadPostion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mDownloadEpsName
            cursor.getShort(offset + 12) != 0, // needClothHat
            cursor.getInt(offset + 13), // downloadCurState
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mDownloadLocation
            cursor.getInt(offset + 15), // downloadVideoEpisodeNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mDownloadVideoType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mDownloadVideoStyle
            cursor.getInt(offset + 18), // mDownloadVideoTitleValue
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mDownloadVideoEpsAssetId
            cursor.getShort(offset + 20) != 0, // mDownloadVideoHasCachingProbe
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // mDownloadVideoRateType
        );
        // The bean is returned without checks, so a row with a missing or odd value still produces
        // an object.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing bean from the cursor row, including the key, instead
     * of allocating a new one. Fields whose column is NULL are set back to null, not left as they
     * were.
     */
    @Override
    public void readEntity(Cursor cursor, UserDownloadBean entity, int offset) {
        entity.setDownloadContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadMid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadFileUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadFileEpisodeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value means true, so 1 or any other nonzero number both read back as
        // true.
        entity.setDownloadFileList(cursor.getShort(offset + 7) != 0);
        entity.setDownloadImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMDownloadUseCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reads the stored position back as an int, the reverse of the bindLong at placeholder 11.
        entity.setMDownloadPostion(cursor.getInt(offset + 10));
        entity.setMDownloadEpsName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Read back with the same nonzero test as the other boolean columns.
        entity.setNeedClothHat(cursor.getShort(offset + 12) != 0);
        entity.setDownloadCurState(cursor.getInt(offset + 13));
        entity.setMDownloadLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDownloadVideoEpisodeNum(cursor.getInt(offset + 15));
        entity.setMDownloadVideoType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMDownloadVideoStyle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMDownloadVideoTitleValue(cursor.getInt(offset + 18));
        entity.setMDownloadVideoEpsAssetId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Same nonzero test as the other boolean columns, at offset plus 20.
        entity.setMDownloadVideoHasCachingProbe(cursor.getShort(offset + 20) != 0);
        entity.setMDownloadVideoRateType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    /**
     * Called after an insert. The SQLite rowId is ignored because the key is the content id the
     * entity already holds, so the key stays the same.
     */
    @Override
    protected final String updateKeyAfterInsert(UserDownloadBean entity, long rowId) {
        // Returns whatever key was bound, including null.
        return entity.getDownloadContentId();
     }

    /**
     * Null-safe key lookup: a null entity yields null instead of throwing.
     */
    @Override
    public String getKey(UserDownloadBean entity) {
        // For a non-null entity the result is its content id, which may itself be null.
        if(entity != null) {
            return entity.getDownloadContentId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity has a key by testing its content id, with no null check on the
     * entity itself.
     */
    @Override
    public boolean hasKey(UserDownloadBean entity) {
        // A non-null id counts as a key even if it is empty.
        return entity.getDownloadContentId() != null;
    }

    /**
     * Returning true tells greenDAO that rows of this type may be updated and refreshed in place,
     * which relies on the overwrite form of readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed for every UserDownloadBean.
        return true;
    }
    
}
