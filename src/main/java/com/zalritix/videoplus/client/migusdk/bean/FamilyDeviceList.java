/*
 * Pairs a list of family devices with a license plate string. Unlike the getter in Devices,
 * getLicensePlate here returns null when nothing was set, not an empty string.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import java.util.List;

public class FamilyDeviceList {

    private List<FamilyDevice> familyDevices;
    private String licensePlate;

    public List<FamilyDevice> getFamilyDevices() {
        return familyDevices;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setFamilyDevices(List<FamilyDevice> familyDevices) {
        this.familyDevices = familyDevices;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
}
