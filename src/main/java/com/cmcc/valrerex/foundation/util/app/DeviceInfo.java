package com.cmcc.valrerex.foundation.util.app;

/**
 * Facts about the device the app runs on, created once by ApplicationContext.getDeviceInfo().
 */
public class DeviceInfo {
}
