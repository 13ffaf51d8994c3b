/*
 * Carries one state variable of a renderer's service as four strings: the device, the service, the
 * variable's name and its value. Because it implements Serializable, instances can be written and
 * read with Java serialization.
 */
package com.zendarel.dlna;

import java.io.Serializable;

/**
 * DLNA state variable of a renderer's service
 *
 */
public class UPnPService implements Serializable {

    private String deviceUUID;// 设备ID

    private String serviceID;

    private String paramName;

    private String paramValue;

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
