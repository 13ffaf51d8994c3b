/*
 * Holds the attributes of one cast target device as a plain mutable bean. Each field is private
 * and reached through a getter and setter pair that returns or stores the value as given, with no
 * check or copy. An instance is built either empty, with every field at its Java default (0, null
 * or false), or through the four-argument constructor, with the other fields filled later through
 * setters. No method reads one field to derive another, so setters may be called in any order.
 */
package com.cmcc.valrerex.foundation.download;

/**
 * No equals or hashCode is declared, so two objects with the same uuid count as different elements
 * in hash sets and in list lookups such as contains.
 */
public class MiracastDevice {
    //设备类型
    private int mMiracastDeviceType;
    //设备名称
    private String mMiracastDeviceName;
    //设备uuid
    private String mMiracastDeviceUuid;
    //设备是否在线
    private int mMiracastDeviceOnLine;
    //设备制造厂商
    private String mMiracastDeviceManufacturer;
    //设备频道ID
    private String miracastDeviceChannelId;
    //设备内容ID
    private String miracastDeviceContentId;
    /**
     * Read and written only through getMiracastDeviceMsip and setMiracastDeviceMsip, so it stays
     * null until that setter is called.
     */
    private String miracastDeviceMsip;
    //设备挂号
    private String miracastDeviceLicensePlate;
    //设备二维码
    private String miracastDeviceScanCode;
    //设备是否被用户选中
    private boolean miracastDeviceIsLastSelect;
    //是否主用户
    private boolean miracastDeviceIsMainUser;
    //设备品牌
    private String miracastDeviceBrand;
    //设备WD的HTTP IP
    private String miracastDeviceWDHttpIp;
    //设备WD的WS IP
    private String miracastDeviceWDWsIp;

    public String getmMiracastDeviceManufacturer() {
        return mMiracastDeviceManufacturer;
    }

    public void setmMiracastDeviceManufacturer(String mMiracastDeviceManufacturer) {
        this.mMiracastDeviceManufacturer = mMiracastDeviceManufacturer;
    }

    /**
     * Online state is an int, not a boolean; this class gives its values no meaning and does no
     * range check, and an empty instance reports 0 until it is set.
     */
    public int getmMiracastDeviceOnLine() {
        return mMiracastDeviceOnLine;
    }

    public void setmMiracastDeviceOnLine(int mMiracastDeviceOnLine) {
        this.mMiracastDeviceOnLine = mMiracastDeviceOnLine;
    }

    public String getmMiracastDeviceName() {
        return mMiracastDeviceName;
    }

    public void setmMiracastDeviceName(String mMiracastDeviceName) {
        this.mMiracastDeviceName = mMiracastDeviceName;
    }

    public String getmMiracastDeviceUuid() {
        return mMiracastDeviceUuid;
    }

    public void setmMiracastDeviceUuid(String mMiracastDeviceUuid) {
        this.mMiracastDeviceUuid = mMiracastDeviceUuid;
    }

    /**
     * Type defaults to 0 under the no-argument constructor, the same value a caller may pass
     * explicitly, so 0 cannot tell an unset type from a real one.
     */
    public int getmMiracastDeviceType() {
        return mMiracastDeviceType;
    }

    public void setmMiracastDeviceType(int mMiracastDeviceType) {
        this.mMiracastDeviceType = mMiracastDeviceType;
    }

    /**
     * Only type, name, uuid and online state are set here; for example, new MiracastDevice(1,
     * name, uuid, 1) still returns null from getMiracastDeviceBrand() and false from
     * isMiracastDeviceIsMainUser().
     */
    public MiracastDevice(int type, String name,String uuid,int onLine){

        this.mMiracastDeviceType = type;
        this.mMiracastDeviceName = name;
        this.mMiracastDeviceUuid = uuid;
        this.mMiracastDeviceOnLine = onLine;
    }
    public MiracastDevice() {
    }

    public String getMiracastDeviceContentId() {
        return miracastDeviceContentId;
    }

    public void setMiracastDeviceContentId(String miracastDeviceContentId) {
        this.miracastDeviceContentId = miracastDeviceContentId;
    }

    public String getMiracastDeviceChannelId() {
        return miracastDeviceChannelId;
    }

    public void setMiracastDeviceChannelId(String miracastDeviceChannelId) {
        this.miracastDeviceChannelId = miracastDeviceChannelId;
    }

    public String getMiracastDeviceMsip() {
        return miracastDeviceMsip;
    }

    public void setMiracastDeviceMsip(String miracastDeviceMsip) {
        this.miracastDeviceMsip = miracastDeviceMsip;
    }

    public String getMiracastDeviceLicensePlate() {
        return miracastDeviceLicensePlate;
    }

    public void setMiracastDeviceLicensePlate(String miracastDeviceLicensePlate) {
        this.miracastDeviceLicensePlate = miracastDeviceLicensePlate;
    }

    public String getMiracastDeviceScanCode() {
        return miracastDeviceScanCode;
    }

    public void setMiracastDeviceScanCode(String miracastDeviceScanCode) {
        this.miracastDeviceScanCode = miracastDeviceScanCode;
    }

    /**
     * The boolean flags are stored per instance; setting one device as last selected does not
     * clear the flag on any other device object.
     */
    public boolean isMiracastDeviceIsLastSelect() {
        return miracastDeviceIsLastSelect;
    }

    public void setMiracastDeviceIsLastSelect(boolean miracastDeviceIsLastSelect) {
        this.miracastDeviceIsLastSelect = miracastDeviceIsLastSelect;
    }

    public boolean isMiracastDeviceIsMainUser() {
        return miracastDeviceIsMainUser;
    }

    public void setMiracastDeviceIsMainUser(boolean miracastDeviceIsMainUser) {
        this.miracastDeviceIsMainUser = miracastDeviceIsMainUser;
    }

    public String getMiracastDeviceBrand() {
        return miracastDeviceBrand;
    }

    public void setMiracastDeviceBrand(String miracastDeviceBrand) {
        this.miracastDeviceBrand = miracastDeviceBrand;
    }

    /**
     * The two address strings are independent and unchecked; setting one leaves the other
     * unchanged.
     */
    public String getMiracastDeviceWDHttpIp() {
        return miracastDeviceWDHttpIp;
    }

    public void setMiracastDeviceWDHttpIp(String miracastDeviceWDHttpIp) {
        this.miracastDeviceWDHttpIp = miracastDeviceWDHttpIp;
    }

    public String getMiracastDeviceWDWsIp() {
        return miracastDeviceWDWsIp;
    }

    public void setMiracastDeviceWDWsIp(String miracastDeviceWDWsIp) {
        this.miracastDeviceWDWsIp = miracastDeviceWDWsIp;
    }
}
