/*
 * Holds one bound device's record as plain fields, filled either through a constructor or through
 * the setters, with no logic beyond storing and returning values. The two full constructors differ
 * only in isShow, so the shorter one leaves it false. The no-argument constructor leaves every
 * object field null and every int and boolean at zero or false.
 */
package com.valrerex.foundation.dao;

public class BindDeviceInfoDAO {

    /**
     * Boxed Long, so it stays null until an id is supplied, unlike the primitive fields below.
     */
    private Long id;
    /**
     * Public, unlike every other field here, so it can be read or written directly as well as
     * through its getter and setter.
     */
    public String createTime;
    private String deviceName;
    private String deviceUuid;
    private String deviceContentId;
    private String deviceChannelId;
    private String deviceMsip;
    /**
     * deviceType and deviceOnLine are plain ints; nothing in this class limits them to any range.
     */
    private int deviceType;
    private String deviceManufacturer;
    private int deviceOnLine;
    private String deviceLicensePlate;
    private String deviceScanCode;
    /**
     * These primitive flags default to false whenever a constructor does not set them.
     */
    private boolean deviceIsLastSelect;
    private boolean deviceIsMainUser;
    private String deviceBrand;
    private String deviceWDHttpIp;
    private String deviceWDWsIp;
    /**
     * Only the eighteen-argument constructor and setIsShow assign this field; the
     * seventeen-argument constructor leaves it false.
     */
    private boolean isShow;

    /**
     * Sets every field except isShow and stores each argument as given, with no null or range
     * checks. Most neighbouring parameters are Strings, so swapping two of them at a call site
     * would compile without complaint and silently store values in the wrong fields.
     */
    public BindDeviceInfoDAO(Long id, String createTime, String deviceName, String deviceUuid,
            String deviceContentId, String deviceChannelId, String deviceMsip, int deviceType,
            String deviceManufacturer, int deviceOnLine, String deviceLicensePlate,
            String deviceScanCode, boolean deviceIsLastSelect, boolean deviceIsMainUser,
            String deviceBrand, String deviceWDHttpIp, String deviceWDWsIp) {
        this.id = id;
        this.createTime = createTime;
        this.deviceName = deviceName;
        this.deviceUuid = deviceUuid;
        this.deviceContentId = deviceContentId;
        this.deviceChannelId = deviceChannelId;
        this.deviceMsip = deviceMsip;
        this.deviceType = deviceType;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOnLine = deviceOnLine;
        this.deviceLicensePlate = deviceLicensePlate;
        this.deviceScanCode = deviceScanCode;
        this.deviceIsLastSelect = deviceIsLastSelect;
        this.deviceIsMainUser = deviceIsMainUser;
        this.deviceBrand = deviceBrand;
        this.deviceWDHttpIp = deviceWDHttpIp;
        this.deviceWDWsIp = deviceWDWsIp;
    }

    /**
     * Same assignments as the previous constructor, plus isShow taken from the last argument.
     */
    public BindDeviceInfoDAO(Long id, String createTime, String deviceName, String deviceUuid,
            String deviceContentId, String deviceChannelId, String deviceMsip, int deviceType,
            String deviceManufacturer, int deviceOnLine, String deviceLicensePlate,
            String deviceScanCode, boolean deviceIsLastSelect, boolean deviceIsMainUser,
            String deviceBrand, String deviceWDHttpIp, String deviceWDWsIp, boolean isShow) {
        this.id = id;
        this.createTime = createTime;
        this.deviceName = deviceName;
        this.deviceUuid = deviceUuid;
        this.deviceContentId = deviceContentId;
        this.deviceChannelId = deviceChannelId;
        this.deviceMsip = deviceMsip;
        this.deviceType = deviceType;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOnLine = deviceOnLine;
        this.deviceLicensePlate = deviceLicensePlate;
        this.deviceScanCode = deviceScanCode;
        this.deviceIsLastSelect = deviceIsLastSelect;
        this.deviceIsMainUser = deviceIsMainUser;
        this.deviceBrand = deviceBrand;
        this.deviceWDHttpIp = deviceWDHttpIp;
        this.deviceWDWsIp = deviceWDWsIp;
        this.isShow = isShow;
    }

    /**
     * Leaves the object empty so the setters can fill it later.
     */
    public BindDeviceInfoDAO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUuid() {
        return this.deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceContentId() {
        return this.deviceContentId;
    }

    public void setDeviceContentId(String deviceContentId) {
        this.deviceContentId = deviceContentId;
    }

    public String getDeviceChannelId() {
        return this.deviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        this.deviceChannelId = deviceChannelId;
    }

    public String getDeviceMsip() {
        return this.deviceMsip;
    }

    public void setDeviceMsip(String deviceMsip) {
        this.deviceMsip = deviceMsip;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public int getDeviceOnLine() {
        return this.deviceOnLine;
    }

    public void setDeviceOnLine(int deviceOnLine) {
        this.deviceOnLine = deviceOnLine;
    }

    public String getDeviceLicensePlate() {
        return this.deviceLicensePlate;
    }

    public void setDeviceLicensePlate(String deviceLicensePlate) {
        this.deviceLicensePlate = deviceLicensePlate;
    }

    public String getDeviceScanCode() {
        return this.deviceScanCode;
    }

    public void setDeviceScanCode(String deviceScanCode) {
        this.deviceScanCode = deviceScanCode;
    }

    /**
     * Boolean accessors use the get prefix rather than is, so code that looks up accessors by name
     * must expect getDeviceIsLastSelect, getDeviceIsMainUser and getIsShow.
     */
    public boolean getDeviceIsLastSelect() {
        return this.deviceIsLastSelect;
    }

    public void setDeviceIsLastSelect(boolean deviceIsLastSelect) {
        this.deviceIsLastSelect = deviceIsLastSelect;
    }

    public boolean getDeviceIsMainUser() {
        return this.deviceIsMainUser;
    }

    public void setDeviceIsMainUser(boolean deviceIsMainUser) {
        this.deviceIsMainUser = deviceIsMainUser;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceWDHttpIp() {
        return this.deviceWDHttpIp;
    }

    public void setDeviceWDHttpIp(String deviceWDHttpIp) {
        this.deviceWDHttpIp = deviceWDHttpIp;
    }

    public String getDeviceWDWsIp() {
        return this.deviceWDWsIp;
    }

    public void setDeviceWDWsIp(String deviceWDWsIp) {
        this.deviceWDWsIp = deviceWDWsIp;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

}
