package com.zendarel.mgvideo.settings;

/**
 * Where a watermark image sits in the picture.
 */
public class MGWaterMarkSetting {

    public enum WaterMarkPosition {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight
    }
}
