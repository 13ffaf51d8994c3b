/*
 * Keeps a local table of screen-casting devices in sync with scan results and user choices, and
 * converts stored rows into MiracastDevice objects for the rest of the app. Every public method
 * reads the full table through queryBindDeviceDataAll, which orders rows newest first, filters or
 * merges in memory, and then writes single rows back through the private insert, update and delete
 * helpers. Rows are identified by device uuid, and at most one row is meant to carry the
 * last-selected flag, which updataBindDeviceFromDB maintains. Public methods catch every exception
 * and log it, so a database failure shows up as null, an empty result or no change rather than a
 * thrown error.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.dbgen.BindDeviceInfoDBBeanDao;
import com.cmcc.valrerex.foundation.dbgen.DaoSession;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.dlna.UPnPDevice;
import com.elvilio.client.wsc.bean.MsDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BindDeviceInfoModel {

    /**
     * Holds the application context when an Activity was passed in, and otherwise the context as
     * given; it is used for the database, TVManager and SubScreenObserver calls.
     */
    private Context mContext = null;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BindDeviceInfoModel mInstance;

    /**
     * Takes the application context from an Activity so the long-lived singleton does not keep a
     * reference to that Activity.
     */
    private BindDeviceInfoModel(Context context) {
        if (context instanceof Activity) {
            this.mContext = context.getApplicationContext();
        } else {
            this.mContext = context;
        }
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored
     * because the instance already exists.
     */
    public static BindDeviceInfoModel getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BindDeviceInfoModel.class) {
                if (mInstance == null) {
                    mInstance = new BindDeviceInfoModel(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 绑定设备表的增删查改
     */
    private BindDeviceInfoDBBeanDao getBindDeviceInfoDBBeanDao() throws Exception {
        // Every private helper reaches the table through this DAO; a null session yields a null
        // DAO, which the helpers treat as "do nothing" or "no rows".
        DaoSession daoSession = DBManager.getInstance(mContext).getSession();
        if (daoSession != null) {
            return daoSession.getBindDeviceInfoDBBeanDao();
        } else {
            return null;
        }
    }


    /**
     * Builds a complete row from the given values, stamping it with the current time, and inserts
     * it without checking whether the uuid already exists, so callers must search for a matching
     * row first.
     */
    private void insertBindDeviceData(String deviceName, String deviceUuid, String deviceContentId
            , String deviceChannelId, String deviceMsip, int deviceType, String deviceManufacturer, int deviceOnLine, String deviceLicensePlate, String deviceScanCode,
                                      boolean deviceIsLastSelect, boolean deviceIsMainUser, String deviceBrand, String deviceWDHttpIp, String deviceWDWsIp) throws Exception {
        BindDeviceInfoDBBean bindDeviceInfo = new BindDeviceInfoDBBean();

        // createTime is the sort key for queryBindDeviceDataAll, so each new row appears at the
        // head of later queries.
        bindDeviceInfo.setCreateTime(getCurTime());
        bindDeviceInfo.setDeviceName(deviceName);
        bindDeviceInfo.setDeviceUuid(deviceUuid);
        bindDeviceInfo.setDeviceContentId(deviceContentId);
        bindDeviceInfo.setDeviceChannelId(deviceChannelId);
        bindDeviceInfo.setDeviceMsip(deviceMsip);
        bindDeviceInfo.setDeviceType(deviceType);
        bindDeviceInfo.setDeviceManufacturer(deviceManufacturer);
        bindDeviceInfo.setDeviceOnLine(deviceOnLine);
        bindDeviceInfo.setDeviceLicensePlate(deviceLicensePlate);
        bindDeviceInfo.setDeviceScanCode(deviceScanCode);
        bindDeviceInfo.setDeviceIsLastSelect(deviceIsLastSelect);
        bindDeviceInfo.setDeviceIsMainUser(deviceIsMainUser);
        bindDeviceInfo.setDeviceBrand(deviceBrand);
        bindDeviceInfo.setDeviceWDHttpIp(deviceWDHttpIp);
        bindDeviceInfo.setDeviceWDWsIp(deviceWDWsIp);
        insertBindDeviceData(bindDeviceInfo);
    }

    /**
     * A null bean or a null DAO silently skips the insert.
     */
    private void insertBindDeviceData(BindDeviceInfoDBBean bindDeviceInfo) throws Exception {
        BindDeviceInfoDBBeanDao bindDeviceInfoDao = getBindDeviceInfoDBBeanDao();
        if (bindDeviceInfo != null && bindDeviceInfoDao != null) {
            bindDeviceInfoDao.insert(bindDeviceInfo);
        }
    }

    /**
     * Removes every row of every device type.
     */
    private void deleteBindDeviceDataAll() throws Exception {
        BindDeviceInfoDBBeanDao bindDeviceInfoDao = getBindDeviceInfoDBBeanDao();
        if (bindDeviceInfoDao != null) {
            bindDeviceInfoDao.deleteAll();
        }
    }

    private void deleteBindDeviceData(BindDeviceInfoDBBean bindDeviceInfo) throws Exception {
        BindDeviceInfoDBBeanDao bindDeviceInfoDao = getBindDeviceInfoDBBeanDao();
        if (bindDeviceInfoDao != null) {
            bindDeviceInfoDao.delete(bindDeviceInfo);
        }
    }

    /**
     * Collects matches first and deletes afterwards, so rows are never removed from the list while
     * it is being iterated.
     */
    private void deleteBindDeviceByTypeData(int bindDeviceType) throws Exception {
        List<BindDeviceInfoDBBean> bindDeviceList = queryBindDeviceDataAll();
        if (bindDeviceList != null && !bindDeviceList.isEmpty()) {
            List<BindDeviceInfoDBBean> deviceList = new ArrayList<>();
            for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceList) {
                if (bindDeviceInfo != null && bindDeviceType == bindDeviceInfo.getDeviceType()) {
                    deviceList.add(bindDeviceInfo);
                }
            }

            if (!deviceList.isEmpty()) {
                for (BindDeviceInfoDBBean bindDeviceInfo : deviceList) {
                    deleteBindDeviceData(bindDeviceInfo);
                }
            }
        }
    }

    /**
     * Re-reads the stored row by uuid and copies every field from the given bean onto it, so a
     * bean whose uuid is not stored changes nothing.
     */
    private void updataBindDeviceData(BindDeviceInfoDBBean bindDeviceInfo) throws Exception {
        BindDeviceInfoDBBeanDao bindDeviceInfoDao = getBindDeviceInfoDBBeanDao();
        if (bindDeviceInfo != null && bindDeviceInfoDao != null) {
            // unique() expects at most one row per uuid; deleteAlikeBindDeviceFromDB removes extra
            // rows with the same uuid.
            BindDeviceInfoDBBean query = bindDeviceInfoDao.queryBuilder().where(BindDeviceInfoDBBeanDao.Properties.DeviceUuid.eq(bindDeviceInfo.getDeviceUuid())).build().unique();
            if (query != null) {
                query.setDeviceName(bindDeviceInfo.getDeviceName());
                query.setDeviceUuid(bindDeviceInfo.getDeviceUuid());
                query.setDeviceContentId(bindDeviceInfo.getDeviceContentId());
                query.setDeviceChannelId(bindDeviceInfo.getDeviceChannelId());
                query.setDeviceMsip(bindDeviceInfo.getDeviceMsip());
                query.setDeviceType(bindDeviceInfo.getDeviceType());
                query.setDeviceManufacturer(bindDeviceInfo.getDeviceManufacturer());
                query.setDeviceOnLine(bindDeviceInfo.getDeviceOnLine());
                query.setDeviceLicensePlate(bindDeviceInfo.getDeviceLicensePlate());
                query.setDeviceScanCode(bindDeviceInfo.getDeviceScanCode());
                query.setDeviceIsLastSelect(bindDeviceInfo.getDeviceIsLastSelect());
                query.setDeviceIsMainUser(bindDeviceInfo.getDeviceIsMainUser());
                query.setDeviceBrand(bindDeviceInfo.getDeviceBrand());
                query.setDeviceWDHttpIp(bindDeviceInfo.getDeviceWDHttpIp());
                query.setDeviceWDWsIp(bindDeviceInfo.getDeviceWDWsIp());
                bindDeviceInfoDao.update(query);
            }
        }
    }

    private List<BindDeviceInfoDBBean> queryBindDeviceDataAll() throws Exception {
        BindDeviceInfoDBBeanDao bindDeviceInfoDao = getBindDeviceInfoDBBeanDao();
        if (bindDeviceInfoDao != null) {
            // Sorting on the formatted createTime string yields newest first because the format is
            // fixed-width; rows created within the same second have no defined order between them.
            return bindDeviceInfoDao.queryBuilder().orderDesc(BindDeviceInfoDBBeanDao.Properties.CreateTime).build().list();
        } else {
            return null;
        }
    }

    /**
     * Returns the first match in newest-first order, so with duplicate uuids the most recently
     * created row wins.
     */
    private BindDeviceInfoDBBean queryBindDeviceByUuidData(String bindDeviceUuid) throws Exception {
        List<BindDeviceInfoDBBean> bindDeviceList = queryBindDeviceDataAll();
        if (bindDeviceList != null && !bindDeviceList.isEmpty()) {
            for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceList) {
                if (bindDeviceInfo != null && TextUtils.equals(bindDeviceUuid, bindDeviceInfo.getDeviceUuid())) {
                    return bindDeviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the table is empty or unreadable, but an empty list when rows exist and
     * none have the requested type; callers test for both.
     */
    private List<BindDeviceInfoDBBean> queryBindDeviceByTypeData(int bindDeviceType) throws Exception {
        List<BindDeviceInfoDBBean> bindDeviceList = queryBindDeviceDataAll();
        List<BindDeviceInfoDBBean> deviceList = null;
        if (bindDeviceList != null && !bindDeviceList.isEmpty()) {
            deviceList = new ArrayList<>();
            for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceList) {
                if (bindDeviceInfo != null && bindDeviceType == bindDeviceInfo.getDeviceType()) {
                    deviceList.add(bindDeviceInfo);
                }
            }
        }
        return deviceList;
    }

    // 获取当前时间，格式为 年-月-日 时:分:秒
    private String getCurTime() throws Exception {
        // Zero-padded fields make string order equal time order, e.g. "2021-03-09 08:05:00" sorts
        // before "2021-03-10 00:00:00".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timecurstring = formatter.format(curDate);
        return timecurstring;
    }

    /**
     * 将扫描到的局域网设备缓存到本地
     */
    public void addBindDeviceToDB(ArrayList<UPnPDevice> UPnPDeviceList) {
        // Rows are merged in by uuid and never removed here, so a stored device absent from this
        // scan keeps its row and its online value.
        try {
            if (UPnPDeviceList != null && !UPnPDeviceList.isEmpty()) {
                //查询所有投屏设备
                List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();

                // With nothing stored there is nothing to match against, so every scanned device
                // is inserted as type 1 and online 1.
                if (bindDeviceInfoList == null || bindDeviceInfoList.isEmpty()) {
                    for (int i = 0; i < UPnPDeviceList.size(); i++) {
                        insertBindDeviceData(UPnPDeviceList.get(i).getName(), UPnPDeviceList.get(i).getUuid(), "", "", "", 1,
                                UPnPDeviceList.get(i).getManufacturer(), 1, "", "", false, false, "", "", "");
                    }
                } else {

                    // The stored list is read once before this loop, so rows inserted during the
                    // loop are not seen by later iterations.
                    for (int i = 0; i < UPnPDeviceList.size(); i++) {
                        boolean flag = false;
                        // The loop does not stop at the first hit, so every stored row sharing the
                        // scanned uuid is refreshed.
                        for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                            if (bindDeviceInfo != null && TextUtils.equals(UPnPDeviceList.get(i).getUuid(), bindDeviceInfo.getDeviceUuid())) {
                                flag = true;
                                bindDeviceInfo.setDeviceName(UPnPDeviceList.get(i).getName());
                                bindDeviceInfo.setDeviceUuid(UPnPDeviceList.get(i).getUuid());
                                bindDeviceInfo.setDeviceType(1);
                                bindDeviceInfo.setDeviceManufacturer(UPnPDeviceList.get(i).getManufacturer());
                                bindDeviceInfo.setDeviceOnLine(1);
                                updataBindDeviceData(bindDeviceInfo);
                            }
                        }

                        // No stored row had this uuid, so a new type 1 row is added with blank
                        // values for the fields a scan does not supply.
                        if (!flag) {
                            insertBindDeviceData(UPnPDeviceList.get(i).getName(), UPnPDeviceList.get(i).getUuid(), "", "", "", 1,
                                    UPnPDeviceList.get(i).getManufacturer(), 1, "", "", false, false, "", "", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 将ws的扫描设备列表（局域网设备和云端有线盒子）缓存到本地
     */
    public void addBindDeviceToDB(List<MsDevice> msDeviceList) {
        // Unlike the scan overload, this one also deletes stored rows of the chosen type whose
        // uuid is missing from the list.
        try {
            if (msDeviceList != null && !msDeviceList.isEmpty()) {
                //查询所有投屏设备（局域网设备和云端有线盒子）
                List<BindDeviceInfoDBBean> bindDeviceInfoList;
                // The whole list is treated as one type, decided by the first element alone: type
                // 3 when its brand equals "WL_YST", otherwise type 2.
                if (TextUtils.equals("WL_YST", msDeviceList.get(0).getBrand())) {
                    // 云有赏
                    bindDeviceInfoList = queryBindDeviceByTypeData(3);
                } else {
                    // 云端有线盒子
                    bindDeviceInfoList = queryBindDeviceByTypeData(2);
                }

                // Existing rows of this type are reconciled: matched rows get the latest name,
                // online state, main-user flag and brand, and unmatched rows are gathered for
                // removal.
                if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                    List<BindDeviceInfoDBBean> removeDeviceList = new ArrayList<>();
                    for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                        boolean flag = false;
                        if (bindDeviceInfo != null) {
                            for (MsDevice msDevice : msDeviceList) {
                                if (msDevice != null && TextUtils.equals(msDevice.getMsid(), bindDeviceInfo.getDeviceUuid())) {
                                    flag = true;
                                    bindDeviceInfo.setDeviceName(msDevice.getMsid_name());
                                    bindDeviceInfo.setDeviceUuid(msDevice.getMsid());
                                    bindDeviceInfo.setDeviceOnLine(msDevice.getIsOnline());
                                    bindDeviceInfo.setDeviceIsMainUser(msDevice.isMainUser());
                                    bindDeviceInfo.setDeviceBrand(msDevice.getBrand());
                                    updataBindDeviceData(bindDeviceInfo);
                                }
                            }
                        }

                        // A null stored row is also never matched and is added here, but the
                        // removal loop skips nulls.
                        if (!flag) {
                            removeDeviceList.add(bindDeviceInfo);
                        }
                    }

                    // The last-selected row is read once before deleting, so removing the selected
                    // device also unbinds it in TVManager and clears the current far-device
                    // selection there.
                    if (!removeDeviceList.isEmpty()) {
                        BindDeviceInfoDBBean bindDeviceInfoDBBean = queryCurBindDeviceFromDB();
                        for (BindDeviceInfoDBBean bindDeviceInfo : removeDeviceList) {
                            if (bindDeviceInfo != null) {
                                if (bindDeviceInfoDBBean != null && TextUtils.equals(bindDeviceInfoDBBean.getDeviceUuid(), bindDeviceInfo.getDeviceUuid())) {
                                    TVManager.getInstance().unBindDevice(mContext, bindDeviceInfoDBBean.getDeviceUuid());
                                    TVManager.getInstance().setCurSelectFarDeviceNull(mContext);
                                }
                                // Deletion happens for every unmatched row, whether or not it was
                                // the selected one.
                                deleteBindDeviceData(bindDeviceInfo);
                            }
                        }
                    }
                } else {
                    // No rows of this type are stored yet, so at most one device is inserted here,
                    // chosen by TVManager's once-auto-bind flag.
                    if (!TVManager.getInstance().isbOnceAutoBind()) {
                        // 如果存在有且只有一个已登录用户的云端有线盒子
                        if (msDeviceList.size() == 1 && msDeviceList.get(0) != null && msDeviceList.get(0).isMainUser()) {
                            // Stored as type 3 regardless of brand, with the fixed channel and
                            // msip literals and TVManager's license, only when the list holds
                            // exactly one non-null main-user device.
                            insertBindDeviceData(msDeviceList.get(0).getMsid_name(), msDeviceList.get(0).getMsid(), "", "JD2JS001", "WL_YST,bind", 3,
                                    "", msDeviceList.get(0).getIsOnline(), TVManager.getInstance().getmTvLicense(), "", false/*(用来记录是否是最后选中的设备)*/,
                                    msDeviceList.get(0).isMainUser(), msDeviceList.get(0).getBrand(), "", "");
                            // Marks the new row as last selected and clears the flag on all other
                            // rows.
                            updataBindDeviceFromDB(msDeviceList.get(0).getMsid());
                        }
                    } else {
                        // Nothing is inserted when TVManager has no SDK version or no target uuid.
                        if (!TextUtils.isEmpty(TVManager.getInstance().getmTvSdkVerson())) {
                            // 添加和目标设备uuid匹配的设备
                            for (int i = 0; i < msDeviceList.size(); i++) {
                                if (msDeviceList.get(i) != null && !TextUtils.isEmpty(TVManager.getInstance().getmFarTvUUId())) {
                                    if (TextUtils.equals(TVManager.getInstance().getmFarTvUUId(), msDeviceList.get(i).getMsid())) {
                                        // Inserts only the device whose msid equals TVManager's
                                        // target uuid, filling ids, SDK version, license, scan
                                        // code and addresses from TVManager and SettingManager;
                                        // its type follows its own brand, not the first element's.
                                        insertBindDeviceData(msDeviceList.get(i).getMsid_name(), msDeviceList.get(i).getMsid(),
                                                TVManager.getInstance().getmContentId(), TVManager.getInstance().getmYSTChannelId(),
                                                TVManager.getInstance().getmTvSdkVerson(),
                                                TextUtils.equals("WL_YST", msDeviceList.get(i).getBrand()) ? 3
                                                        : 2, "", msDeviceList.get(i).getIsOnline(), TVManager.getInstance().getmTvLicense(),
                                                SettingManager.getInstance(mContext).getmCloudTVCQRCode(), false/*(用来记录是否是最后选中的设备)*/, msDeviceList.get(i).isMainUser(),
                                                msDeviceList.get(i).getBrand(), TVManager.getInstance().getmWDHttpIp(), TVManager.getInstance().getmWDWsIp());
                                        // A device that matched is then made the last-selected
                                        // row.
                                        updataBindDeviceFromDB(TVManager.getInstance().getmFarTvUUId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 添加设备到缓存中，已存在则更新非空字段
     *
     * @param deviceIsLastSelect       用来记录是否是最后选中的设备
     */
    public void addBindDeviceToDB(String deviceName, String deviceUuid
            , String deviceContentId, String deviceChannelId
            , String deviceMsip, int deviceType
            , String deviceManufacturer, int deviceOnline, String deviceLicensePlate
            , String deviceScanCode, boolean deviceIsLastSelect, boolean isDeviceIsMainUser
            , String deviceBrand, String deviceWDHttpIp, String deviceWDWsIp) {
        // Merges by uuid: an existing row gets only the non-empty values, and a missing uuid gets
        // a full new row.
        try {
            //查询所有投屏设备
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            // Stays false if no row matched, which is what triggers the insert below.
            boolean flag = false;
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && TextUtils.equals(deviceUuid, bindDeviceInfo.getDeviceUuid())) {
                        flag = true;

                        // Empty or null strings, zero ints and false booleans count as "not
                        // supplied", so this method can never clear a stored value; e.g.
                        // deviceOnline 0 leaves a stored 1 unchanged.
                        if (!TextUtils.isEmpty(deviceName)) {
                            bindDeviceInfo.setDeviceName(deviceName);
                        }

                        if (!TextUtils.isEmpty(deviceUuid)) {
                            bindDeviceInfo.setDeviceUuid(deviceUuid);
                        }

                        if (!TextUtils.isEmpty(deviceContentId)) {
                            bindDeviceInfo.setDeviceContentId(deviceContentId);
                        }

                        if (!TextUtils.isEmpty(deviceChannelId)) {
                            bindDeviceInfo.setDeviceChannelId(deviceChannelId);
                        }

                        if (!TextUtils.isEmpty(deviceMsip)) {
                            bindDeviceInfo.setDeviceMsip(deviceMsip);
                        }

                        // A type of 0 keeps the stored type.
                        if (deviceType != 0) {
                            bindDeviceInfo.setDeviceType(deviceType);
                        }

                        if (!TextUtils.isEmpty(deviceManufacturer)) {
                            bindDeviceInfo.setDeviceManufacturer(deviceManufacturer);
                        }

                        if (deviceOnline != 0) {
                            bindDeviceInfo.setDeviceOnLine(deviceOnline);
                        }

                        if (!TextUtils.isEmpty(deviceLicensePlate)) {
                            bindDeviceInfo.setDeviceLicensePlate(deviceLicensePlate);
                        }

                        if (!TextUtils.isEmpty(deviceScanCode)) {
                            bindDeviceInfo.setDeviceScanCode(deviceScanCode);
                        }

                        // Passing false keeps the stored flag; updataBindDeviceFromDB is the way
                        // to clear it.
                        if (deviceIsLastSelect) {
                            bindDeviceInfo.setDeviceIsLastSelect(deviceIsLastSelect);
                        }

                        if (isDeviceIsMainUser) {
                            bindDeviceInfo.setDeviceIsMainUser(isDeviceIsMainUser);
                        }

                        if (!TextUtils.isEmpty(deviceBrand)) {
                            bindDeviceInfo.setDeviceBrand(deviceBrand);
                        }

                        if (!TextUtils.isEmpty(deviceWDHttpIp)) {
                            bindDeviceInfo.setDeviceWDHttpIp(deviceWDHttpIp);
                        }

                        if (!TextUtils.isEmpty(deviceWDWsIp)) {
                            bindDeviceInfo.setDeviceWDWsIp(deviceWDWsIp);
                        }

                        // Each matching row is written back, so duplicates for the uuid all
                        // receive the same merged values.
                        updataBindDeviceData(bindDeviceInfo);
                    }
                }
            }

            // The insert path stores every value as given, including blanks and zeros.
            if (!flag) {
                insertBindDeviceData(deviceName, deviceUuid, deviceContentId, deviceChannelId, deviceMsip, deviceType, deviceManufacturer
                        , deviceOnline, deviceLicensePlate, deviceScanCode, deviceIsLastSelect, isDeviceIsMainUser, deviceBrand, deviceWDHttpIp, deviceWDWsIp);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 删除缓存的所有设备信息
     */
    public void deleteAllBindDeviceFromDB() {
        // Failures are only logged, so callers cannot tell whether the table was cleared.
        try {
            deleteBindDeviceDataAll();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 根据uuid删除缓存的设备信息
     */
    public void deleteBindDeviceFromDB(String deviceUuid) {
        // Deletes every row with this uuid, not only the first; TextUtils.equals makes a null uuid
        // match rows whose uuid is null.
        try {
            //查询所有投屏设备
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList == null || bindDeviceInfoList.isEmpty()) {
                return;
            } else {
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && TextUtils.equals(deviceUuid, bindDeviceInfo.getDeviceUuid())) {
                        deleteBindDeviceData(bindDeviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 删除缓存里的所有局域网设备
     */
    public void deleteAllDLNABindDeviceFromDB() {
        // Removes only type 1 rows, leaving type 2, type 3 and any other types in place.
        try {
            //查询所有投屏设备
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList == null || bindDeviceInfoList.isEmpty()) {
                return;
            } else {
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && 1 == bindDeviceInfo.getDeviceType()) {
                        deleteBindDeviceData(bindDeviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 修改设备最后一次选中状态
     */
    public void updataBindDeviceFromDB(String deviceUuid) {
        // Enforces a single selected device: the matching uuid is set true and every other row
        // false, each written back; an unknown uuid leaves all rows false.
        try {
            //查询所有投屏设备
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList == null || bindDeviceInfoList.isEmpty()) {
                return;
            } else {
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && TextUtils.equals(deviceUuid, bindDeviceInfo.getDeviceUuid())) {
                        bindDeviceInfo.setDeviceIsLastSelect(true);
                    } else {
                        bindDeviceInfo.setDeviceIsLastSelect(false);
                    }
                    updataBindDeviceData(bindDeviceInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 获取缓存里的所有设备
     */
    public List<BindDeviceInfoDBBean> queryAllBindDeviceFromDB() {
        // Returns null both for an empty or missing table and for a read failure.
        try {
            return queryBindDeviceDataAll();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

    /**
     * 获取缓存里的所有局域网设备
     */
    public List<BindDeviceInfoDBBean> queryAllDLNABindDeviceFromDB() {
        // Returns null when nothing is stored, and an empty list when rows exist but none are type
        // 1.
        List<BindDeviceInfoDBBean> deviceList = null;
        try {
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                deviceList = new ArrayList<>();
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && 1 == bindDeviceInfo.getDeviceType()) {
                        deviceList.add(bindDeviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return deviceList;
    }

    /**
     * 获取缓存里的所有排序后的设备
     */
    public List<BindDeviceInfoDBBean> queryOrderAllBindDeviceFromDB() {
        // Builds a display order: the last-selected row, then online type 2 or 3 rows, then rows
        // of any other type, then type 2 or 3 rows whose online value is not 1, each group kept
        // newest first.
        List<BindDeviceInfoDBBean> deviceList = null;
        try {
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                deviceList = new ArrayList<>();
                String curUuid = "";
                BindDeviceInfoDBBean curbindDeviceInfo = queryCurBindDeviceFromDB();
                List<BindDeviceInfoDBBean> yunDeviceList = new ArrayList<>();
                List<BindDeviceInfoDBBean> otherDeviceList = new ArrayList<>();
                List<BindDeviceInfoDBBean> offLineDeviceList = new ArrayList<>();

                // With no selected row curUuid stays empty, so only rows with an empty or null
                // uuid are skipped below.
                if (curbindDeviceInfo != null) {
                    curUuid = curbindDeviceInfo.getDeviceUuid();
                    deviceList.add(curbindDeviceInfo);
                }

                // The selected row is excluded here because it was already placed first; any other
                // row with the same uuid is skipped too.
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && !TextUtils.equals(bindDeviceInfo.getDeviceUuid(), curUuid)) {
                        // Only type 2 and 3 rows are split by online state; other types go to the
                        // middle group whatever their online value.
                        if (bindDeviceInfo.getDeviceType() == 3 || bindDeviceInfo.getDeviceType() == 2) {
                            if (bindDeviceInfo.getDeviceOnLine() == 1) {
                                yunDeviceList.add(bindDeviceInfo);
                            } else {
                                offLineDeviceList.add(bindDeviceInfo);
                            }
                        } else {
                            otherDeviceList.add(bindDeviceInfo);
                        }
                    }
                }

                // Example: rows A (selected), B (type 3, online 1), C (type 1), D (type 2, online
                // 0) come out as A, B, C, D.
                deviceList.addAll(yunDeviceList);
                deviceList.addAll(otherDeviceList);
                deviceList.addAll(offLineDeviceList);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return deviceList;
    }

    /**
     * 获取最后选中的设备
     */
    public BindDeviceInfoDBBean queryCurBindDeviceFromDB() {
        // Returns null when no row is flagged.
        BindDeviceInfoDBBean curBindDeviceInfo = null;
        try {
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    // The loop keeps overwriting, so if several rows are flagged the last one in
                    // newest-first order, the oldest flagged row, is returned.
                    if (bindDeviceInfo != null && bindDeviceInfo.getDeviceIsLastSelect()) {
                        curBindDeviceInfo = bindDeviceInfo;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return curBindDeviceInfo;
    }

    /**
     * 根据uuid获取缓存里的绑定过的设备
     */
    public BindDeviceInfoDBBean queryBindDeviceByUuidFromDB(String deviceUuid) {
        // Returns the newest row with this uuid, or null when none exists or the read fails.
        try {
            return queryBindDeviceByUuidData(deviceUuid);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }


    /**
     * 将缓存里的所有设备转换为投屏设备
     */
    public List<MiracastDevice> bindDeviceListChangeToMiracastDeviceList() {
        // Returns null for an empty table or a failure; otherwise one MiracastDevice per non-null
        // row in newest-first order.
        List<MiracastDevice> miracastDeviceList = null;
        List<BindDeviceInfoDBBean> bindDeviceInfoList = null;
        try {
            //查询所有投屏设备
            bindDeviceInfoList = queryBindDeviceDataAll();
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                miracastDeviceList = new ArrayList<>();
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    // bindDeviceChangeToMiracastDevice returns null only for a null bean, so the
                    // check passes for every non-null row and the conversion runs twice per row.
                    if (bindDeviceInfo != null && bindDeviceChangeToMiracastDevice(bindDeviceInfo) != null) {
                        miracastDeviceList.add(bindDeviceChangeToMiracastDevice(bindDeviceInfo));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return miracastDeviceList;
    }

    /**
     * Converts a caller-supplied list in its given order without touching the database, returning
     * null for a null or empty list.
     */
    public List<MiracastDevice> bindDeviceListChangeToMiracastDeviceList(List<BindDeviceInfoDBBean> bindDeviceInfoList) {
        List<MiracastDevice> miracastDeviceList = null;
        try {
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                miracastDeviceList = new ArrayList<>();
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null && bindDeviceChangeToMiracastDevice(bindDeviceInfo) != null) {
                        miracastDeviceList.add(bindDeviceChangeToMiracastDevice(bindDeviceInfo));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return miracastDeviceList;
    }


    /**
     * 设备模型转化
     */
    public MiracastDevice bindDeviceChangeToMiracastDevice(BindDeviceInfoDBBean bindDeviceInfo) {
        // Copies all fifteen device fields one to one; createTime is not carried over.
        MiracastDevice miracastDevice = null;
        try {
            if (bindDeviceInfo != null) {
                miracastDevice = new MiracastDevice();
                miracastDevice.setmMiracastDeviceName(bindDeviceInfo.getDeviceName());
                miracastDevice.setmMiracastDeviceUuid(bindDeviceInfo.getDeviceUuid());
                miracastDevice.setMiracastDeviceContentId(bindDeviceInfo.getDeviceContentId());
                miracastDevice.setMiracastDeviceChannelId(bindDeviceInfo.getDeviceChannelId());
                miracastDevice.setMiracastDeviceMsip(bindDeviceInfo.getDeviceMsip());
                miracastDevice.setmMiracastDeviceType(bindDeviceInfo.getDeviceType());
                miracastDevice.setmMiracastDeviceManufacturer(bindDeviceInfo.getDeviceManufacturer());
                miracastDevice.setmMiracastDeviceOnLine(bindDeviceInfo.getDeviceOnLine());
                miracastDevice.setMiracastDeviceLicensePlate(bindDeviceInfo.getDeviceLicensePlate());
                miracastDevice.setMiracastDeviceScanCode(bindDeviceInfo.getDeviceScanCode());
                miracastDevice.setMiracastDeviceIsLastSelect(bindDeviceInfo.getDeviceIsLastSelect());
                miracastDevice.setMiracastDeviceIsMainUser(bindDeviceInfo.getDeviceIsMainUser());
                miracastDevice.setMiracastDeviceBrand(bindDeviceInfo.getDeviceBrand());
                miracastDevice.setMiracastDeviceWDHttpIp(bindDeviceInfo.getDeviceWDHttpIp());
                miracastDevice.setMiracastDeviceWDWsIp(bindDeviceInfo.getDeviceWDWsIp());
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return miracastDevice;
    }

    /**
     * Prefers the device TVManager already holds; otherwise it takes the head of
     * queryOrderAllBindDeviceFromDB, which is the last-selected row when one exists, else the
     * newest online cloud device, and so on down the order.
     */
    public void selectNormalBindDevice() {
        // 根据缓存选择最近一次选择设备进行连接
        try {
            // 如果投屏设备为空，获取最新的首选投屏设备，并选中
            if (TVManager.getInstance().getCurSelectDevice(mContext) == null) {
                // When the table is empty nothing is selected and TVManager keeps no device.
                List<BindDeviceInfoDBBean> bindDeviceInfoList = queryOrderAllBindDeviceFromDB();
                if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                    BindDeviceInfoDBBean curbindDeviceInfo = bindDeviceInfoList.get(0);
                    if (curbindDeviceInfo != null) {
                        MiracastDevice miracastDevice = bindDeviceChangeToMiracastDevice(curbindDeviceInfo);
                        selectBindDevice(miracastDevice);
                    }
                }
            } else {
                // 直接选中最近一次选中设备
                selectBindDevice(TVManager.getInstance().getCurSelectDevice(mContext));
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 选择某设备
     */
    public void selectBindDevice(MiracastDevice miracastDevice) {
        // Connects by device type and then records the choice in both the table and TVManager; a
        // type other than 1, 2 or 3 only gets the recording steps.
        try {
            // Type 1 devices are chosen as the DLNA render target by uuid.
            if (1 == miracastDevice.getmMiracastDeviceType()) {
                MG_DMCControl.sharedInstance().chooseRenderWithUUID(miracastDevice.getmMiracastDeviceUuid());
            } else if (3 == miracastDevice.getmMiracastDeviceType()) {
                // Type 3 devices are set up with two SubScreenObserver commands, first the uuid
                // and then the stored license plate.
                ArrayList paramIn = new ArrayList<>();
                paramIn.add(miracastDevice.getmMiracastDeviceUuid());
                SubScreenObserver.getInstance(mContext).execute("subScreenYstSetTV", paramIn, "subScreenYstSetTV");
                ArrayList licenseParam = new ArrayList<>();
                licenseParam.add(miracastDevice.getMiracastDeviceLicensePlate());
                SubScreenObserver.getInstance(mContext).execute("subScreenYstSetLicensePlate", licenseParam, "subScreenYstSetLicensePlate");
            } else if (miracastDevice.getmMiracastDeviceType() == 2) {
                // Type 2 devices reconnect the websocket to the device uuid, passing "0" as the
                // second argument.
                SubScreenObserver.getInstance(mContext).reconnectWebsocket(miracastDevice.getmMiracastDeviceUuid(), "0");
            }
            //修改最后选中设置
            updataBindDeviceFromDB(miracastDevice.getmMiracastDeviceUuid());
            // TVManager's current device is updated after the table, so later
            // selectNormalBindDevice calls pick this device directly.
            TVManager.getInstance().setCurSelectFarDevice(mContext, miracastDevice);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 去除数据库中相同的设备
     */
    public void deleteAlikeBindDeviceFromDB() {
        // Keeps the newest row for each uuid, because rows arrive newest first and only later
        // occurrences are collected for deletion.
        try {
            List<BindDeviceInfoDBBean> bindDeviceInfoList = queryBindDeviceDataAll();
            List<BindDeviceInfoDBBean> deleteDeviceInfoList = new ArrayList<>();
            if (bindDeviceInfoList != null && !bindDeviceInfoList.isEmpty()) {
                // HashSet accepts null, so several rows with a null uuid are also reduced to one.
                Set<String> curDeviceInfo = new HashSet<>();
                for (BindDeviceInfoDBBean bindDeviceInfo : bindDeviceInfoList) {
                    if (bindDeviceInfo != null) {
                        if (curDeviceInfo.contains(bindDeviceInfo.getDeviceUuid())) {
                            deleteDeviceInfoList.add(bindDeviceInfo);
                        } else {
                            curDeviceInfo.add(bindDeviceInfo.getDeviceUuid());
                        }
                    }
                }
            }
            // Deletion runs after the scan has finished, so the list being iterated is never
            // changed.
            if (!deleteDeviceInfoList.isEmpty()) {
                for (BindDeviceInfoDBBean bindDeviceInfo : deleteDeviceInfoList) {
                    if (bindDeviceInfo != null) {
                        deleteBindDeviceData(bindDeviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
}
