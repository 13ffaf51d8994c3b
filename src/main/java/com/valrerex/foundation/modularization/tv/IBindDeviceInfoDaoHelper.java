/*
 * Declares the operations on stored bound-device records, each a BindDeviceInfoDAO. Records are
 * added with their address, port, licence, type and account fields, then updated or deleted by
 * uuid or by int type. They can be queried as the current record, one by uuid, all, all ordered,
 * or by type, and turned into MiracastDevice objects that selectBindDevice can then take.
 */
package com.valrerex.foundation.modularization.tv;

import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.valrerex.foundation.dao.BindDeviceInfoDAO;

import java.util.List;

public interface IBindDeviceInfoDaoHelper {
    void addBindDeviceToDB(String uuid, String friendlyName, String baseIp, String createVersion, String deviceVersion, int port, String licence, int tvType, String ystChannelId, String ystScanCode, boolean isMain, boolean onceAutoBind, String ystFarUserId, String uid, String clientToken);

    void updataBindDeviceFromDB(String uuid);
    void updataBindDeviceGoneFromDB(String uuid);

    /**
     * Overload keyed by an int type instead of a uuid, matching the forType parameter of
     * queryBindDeviceByTypeData.
     */
    void updataBindDeviceGoneFromDB(int forType);

    void deleteBindDeviceFromDB(String uuid);
    void deleteAllBindDeviceFromDB();
    void deleteAllDLNABindDeviceFromDB();

    void deleteAlikeBindDeviceFromDB();

    BindDeviceInfoDAO queryCurBindDeviceFromDB();
    BindDeviceInfoDAO queryBindDeviceByUuidFromDB(String uuid);
    List<BindDeviceInfoDAO> queryAllBindDeviceFromDB();
    List<BindDeviceInfoDAO> queryOrderAllBindDeviceFromDB();
    List<BindDeviceInfoDAO> queryBindDeviceByTypeData(int forType);


    MiracastDevice bindDeviceChangeToMiracastDevice(BindDeviceInfoDAO dao);
    List<MiracastDevice> bindDeviceListChangeToMiracastDeviceList();
    List<MiracastDevice> bindDeviceListChangeToMiracastDeviceList(List<BindDeviceInfoDAO> listDao);

    void selectBindDevice(MiracastDevice device);

    void selectNormalBindDevice();
}
