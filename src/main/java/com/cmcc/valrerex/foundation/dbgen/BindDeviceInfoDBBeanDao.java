/*
 * Maps BindDeviceInfoDBBean objects to rows of one SQLite table for greenDAO. createTable and
 * dropTable manage the table, the bindValues pair writes an entity into an insert or update
 * statement, the readEntity pair and readKey read a cursor row back, and the key methods keep the
 * autoincrement id in step with the object. Everything rests on one column order, the Properties
 * ordinals: a column's bind index is its ordinal plus one and its cursor position is offset plus
 * its ordinal. A change to a column must be made the same way in every one of these places.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_DEVICE_INFO_DBBEAN".
 */
public class BindDeviceInfoDBBeanDao extends AbstractDao<BindDeviceInfoDBBean, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BIND_DEVICE_INFO_DBBEAN";

    /**
     * Properties of entity BindDeviceInfoDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in column _id; ordinal 0 is read at cursor
         * offset+0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        /**
         * String properties map to nullable TEXT columns, so null is a valid value for each of
         * them.
         */
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceUuid = new Property(3, String.class, "deviceUuid", false, "DEVICE_UUID");
        public final static Property DeviceContentId = new Property(4, String.class, "deviceContentId", false, "DEVICE_CONTENT_ID");
        public final static Property DeviceChannelId = new Property(5, String.class, "deviceChannelId", false, "DEVICE_CHANNEL_ID");
        public final static Property DeviceMsip = new Property(6, String.class, "deviceMsip", false, "DEVICE_MSIP");
        /**
         * int and boolean properties sit in NOT NULL INTEGER columns, booleans as 1 or 0; for
         * example DeviceType, ordinal 7, is bound at index 8 and read at offset+7.
         */
        public final static Property DeviceType = new Property(7, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceManufacturer = new Property(8, String.class, "deviceManufacturer", false, "DEVICE_MANUFACTURER");
        public final static Property DeviceOnLine = new Property(9, int.class, "deviceOnLine", false, "DEVICE_ON_LINE");
        public final static Property DeviceLicensePlate = new Property(10, String.class, "deviceLicensePlate", false, "DEVICE_LICENSE_PLATE");
        public final static Property DeviceScanCode = new Property(11, String.class, "deviceScanCode", false, "DEVICE_SCAN_CODE");
        public final static Property DeviceIsLastSelect = new Property(12, boolean.class, "deviceIsLastSelect", false, "DEVICE_IS_LAST_SELECT");
        public final static Property DeviceIsMainUser = new Property(13, boolean.class, "deviceIsMainUser", false, "DEVICE_IS_MAIN_USER");
        public final static Property DeviceBrand = new Property(14, String.class, "deviceBrand", false, "DEVICE_BRAND");
        /**
         * Column names are fixed strings and must match createTable exactly, e.g. deviceWDHttpIp
         * lives in DEVICE_WDHTTP_IP.
         */
        public final static Property DeviceWDHttpIp = new Property(15, String.class, "deviceWDHttpIp", false, "DEVICE_WDHTTP_IP");
        public final static Property DeviceWDWsIp = new Property(16, String.class, "deviceWDWsIp", false, "DEVICE_WDWS_IP");
        /**
         * The last ordinal, 17, so a row has 18 columns and the highest bind index is 18.
         */
        public final static Property IsShow = new Property(17, boolean.class, "isShow", false, "IS_SHOW");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao; the second also hands over
     * the session.
     */
    public BindDeviceInfoDBBeanDao(DaoConfig config) {
        super(config);
    }

    public BindDeviceInfoDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error when the table already exists; true makes
        // the call do nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must appear in ordinal order; AUTOINCREMENT on _id keeps SQLite from handing out
        // the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_DEVICE_INFO_DBBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_TIME\" TEXT ," + // 1: createTime
                "\"DEVICE_NAME\" TEXT ," + // 2: deviceName
                "\"DEVICE_UUID\" TEXT ," + // 3: deviceUuid
                "\"DEVICE_CONTENT_ID\" TEXT ," + // 4: deviceContentId
                "\"DEVICE_CHANNEL_ID\" TEXT ," + // 5: deviceChannelId
                "\"DEVICE_MSIP\" TEXT ," + // 6: deviceMsip
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 7: deviceType
                "\"DEVICE_MANUFACTURER\" TEXT ," + // 8: deviceManufacturer
                "\"DEVICE_ON_LINE\" INTEGER NOT NULL ," + // 9: deviceOnLine
                "\"DEVICE_LICENSE_PLATE\" TEXT ," + // 10: deviceLicensePlate
                "\"DEVICE_SCAN_CODE\" TEXT ," + // 11: deviceScanCode
                "\"DEVICE_IS_LAST_SELECT\" INTEGER NOT NULL ," + // 12: deviceIsLastSelect
                "\"DEVICE_IS_MAIN_USER\" INTEGER NOT NULL ," + // 13: deviceIsMainUser
                "\"DEVICE_BRAND\" TEXT ," + // 14: deviceBrand
                "\"DEVICE_WDHTTP_IP\" TEXT ," + // 15: deviceWDHttpIp
                "\"DEVICE_WDWS_IP\" TEXT ," + // 16: deviceWDWsIp
                "\"IS_SHOW\" INTEGER NOT NULL);"); // 17: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_DEVICE_INFO_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindDeviceInfoDBBean entity) {
        // The statement is reused between entities and null fields below are skipped, so clearing
        // first makes each skipped index bind NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, and on insert SQLite then picks the next id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }

        String deviceUuid = entity.getDeviceUuid();
        if (deviceUuid != null) {
            stmt.bindString(4, deviceUuid);
        }

        String deviceContentId = entity.getDeviceContentId();
        if (deviceContentId != null) {
            stmt.bindString(5, deviceContentId);
        }

        String deviceChannelId = entity.getDeviceChannelId();
        if (deviceChannelId != null) {
            stmt.bindString(6, deviceChannelId);
        }

        String deviceMsip = entity.getDeviceMsip();
        if (deviceMsip != null) {
            stmt.bindString(7, deviceMsip);
        }
        // Primitive ints need no null check and are always bound.
        stmt.bindLong(8, entity.getDeviceType());

        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(9, deviceManufacturer);
        }
        // The int is bound as it is; no range is checked.
        stmt.bindLong(10, entity.getDeviceOnLine());

        String deviceLicensePlate = entity.getDeviceLicensePlate();
        if (deviceLicensePlate != null) {
            stmt.bindString(11, deviceLicensePlate);
        }

        String deviceScanCode = entity.getDeviceScanCode();
        if (deviceScanCode != null) {
            stmt.bindString(12, deviceScanCode);
        }
        // Booleans are written as 1 or 0, the form readEntity turns back with != 0.
        stmt.bindLong(13, entity.getDeviceIsLastSelect() ? 1L : 0L);
        stmt.bindLong(14, entity.getDeviceIsMainUser() ? 1L : 0L);

        String deviceBrand = entity.getDeviceBrand();
        if (deviceBrand != null) {
            stmt.bindString(15, deviceBrand);
        }

        String deviceWDHttpIp = entity.getDeviceWDHttpIp();
        if (deviceWDHttpIp != null) {
            stmt.bindString(16, deviceWDHttpIp);
        }

        String deviceWDWsIp = entity.getDeviceWDWsIp();
        if (deviceWDWsIp != null) {
            stmt.bindString(17, deviceWDWsIp);
        }
        // Index 18 belongs to ordinal 17, the last column.
        stmt.bindLong(18, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindDeviceInfoDBBean entity) {
        // Same steps as the DatabaseStatement form, for a plain SQLiteStatement; the two bodies
        // must stay identical when a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }

        String deviceUuid = entity.getDeviceUuid();
        if (deviceUuid != null) {
            stmt.bindString(4, deviceUuid);
        }

        String deviceContentId = entity.getDeviceContentId();
        if (deviceContentId != null) {
            stmt.bindString(5, deviceContentId);
        }

        String deviceChannelId = entity.getDeviceChannelId();
        if (deviceChannelId != null) {
            stmt.bindString(6, deviceChannelId);
        }

        String deviceMsip = entity.getDeviceMsip();
        if (deviceMsip != null) {
            stmt.bindString(7, deviceMsip);
        }
        stmt.bindLong(8, entity.getDeviceType());

        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(9, deviceManufacturer);
        }
        stmt.bindLong(10, entity.getDeviceOnLine());

        String deviceLicensePlate = entity.getDeviceLicensePlate();
        if (deviceLicensePlate != null) {
            stmt.bindString(11, deviceLicensePlate);
        }

        String deviceScanCode = entity.getDeviceScanCode();
        if (deviceScanCode != null) {
            stmt.bindString(12, deviceScanCode);
        }
        stmt.bindLong(13, entity.getDeviceIsLastSelect() ? 1L : 0L);
        stmt.bindLong(14, entity.getDeviceIsMainUser() ? 1L : 0L);

        String deviceBrand = entity.getDeviceBrand();
        if (deviceBrand != null) {
            stmt.bindString(15, deviceBrand);
        }

        String deviceWDHttpIp = entity.getDeviceWDHttpIp();
        if (deviceWDHttpIp != null) {
            stmt.bindString(16, deviceWDHttpIp);
        }

        String deviceWDWsIp = entity.getDeviceWDWsIp();
        if (deviceWDWsIp != null) {
            stmt.bindString(17, deviceWDWsIp);
        }
        stmt.bindLong(18, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the id sits at offset+0; a
        // NULL id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindDeviceInfoDBBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns go through isNull so SQL NULL gives
        // null, while primitive columns are read directly, so a NULL there would read as 0 or
        // false.
        BindDeviceInfoDBBean entity = new BindDeviceInfoDBBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceUuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceContentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceChannelId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceMsip
            cursor.getInt(offset + 7), // deviceType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceManufacturer
            cursor.getInt(offset + 9), // deviceOnLine
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceLicensePlate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceScanCode
            cursor.getShort(offset + 12) != 0, // deviceIsLastSelect
            cursor.getShort(offset + 13) != 0, // deviceIsMainUser
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deviceBrand
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deviceWDHttpIp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deviceWDWsIp
            cursor.getShort(offset + 17) != 0 // isShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindDeviceInfoDBBean entity, int offset) {
        // Fills an existing instance in place from the same positions, using setters instead of
        // the constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceContentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceChannelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceMsip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // deviceType and deviceOnLine are read with getInt and no null check.
        entity.setDeviceType(cursor.getInt(offset + 7));
        entity.setDeviceManufacturer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceOnLine(cursor.getInt(offset + 9));
        entity.setDeviceLicensePlate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceScanCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero value reads as true, not only 1.
        entity.setDeviceIsLastSelect(cursor.getShort(offset + 12) != 0);
        entity.setDeviceIsMainUser(cursor.getShort(offset + 13) != 0);
        entity.setDeviceBrand(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeviceWDHttpIp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeviceWDWsIp(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsShow(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BindDeviceInfoDBBean entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity and returns it as the key, so
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindDeviceInfoDBBean entity) {
        // A null entity gives a null key rather than an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindDeviceInfoDBBean entity) {
        // A null id means the entity has no row yet; unlike getKey, this calls getId on the entity
        // directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that rows of this table may be updated, not only inserted and deleted.
        return true;
    }

}
