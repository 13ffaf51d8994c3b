/*
 * Serializable holder for one device's identity and description strings, filled through setters
 * and read through matching getters. Nothing is validated or defaulted, so any field never set
 * reads back as null. Every field is a String, so Java serialization of an instance covers all of
 * its state.
 */
package com.zendarel.dlna;

import java.io.Serializable;

/**
 * DLNA Device Model
 *
 */
public class UPnPDevice implements Serializable {

    private String uuid;// 设备ID

    private String name; // 设备名称

    /**
     * Stored exactly as given; nothing here parses the URL or checks that it can be reached.
     */
    private String descriptionURL;

    private String manufacturer;// 设备制造商

    private String modelNumber;// 设备型号编号

    private String modelName;// 设备型号名称

    /**
     * Kept as a plain string with no format check.
     */
    private String ip;

    private String serialNumber;

    public String getDescriptionURL() {
        return descriptionURL;
    }

    public String getIp() {
        return ip;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDescriptionURL(String descriptionURL) {
        this.descriptionURL = descriptionURL;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
