package com.zendarel.mgvideo.settings;

import java.util.List;

/**
 * What one capture device can do, copied from the SDK's capability of that device.
 */
public class MGCaptureDeviceCapabilitySetting {
    public boolean supportAutoFocus;
    public boolean supportAutoExposure;
    public boolean supportZoom;
    public int maxZoom;
    public List<Integer> zoomRatios;
    public boolean supportFlash;
    public boolean supportExposureCompensation;
    public int minExposureCompensation;
    public int maxExposureCompensation;
    public float exposureCompensationStep;
}
