/*
 * Holds the device and build details of the boot register request as plain strings, filled only
 * through setters. With no getters, the private fields can be read only by reflection, as a JSON
 * serializer does, which takes each field's name as its key. Nothing here reads the device itself,
 * so every value comes from the caller.
 */
package com.zalritix.videoplus.client.migusdk.bean;

/**
 * Body of the boot register request: the device and build details.
 */
public class RequestMobile {

    private String imei;
    private String imsi;
    /**
     * Only the setter writes these fields; a field whose setter is never called stays null, and a
     * setter given null also stores null.
     */
    private String code;
    private String mac;
    private String version;
    private String model;
    private String manufacturer;
    private String board;
    private String brand;
    private String device;
    private String fingerprint;
    private String hardware;
    private String id;
    private String release;
    private String phoneNum;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
