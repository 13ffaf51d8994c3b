/*
 * Settings for recording. On top of the shared video values, it adds a maximum and minimum
 * recording time, a minimum segment value, the file path for recordings and the preview window
 * type. The constructor runs the base defaults first, then fills these fields, taking the path
 * from PathUtil.getCompileFilePath when the object is created.
 */
package com.zendarel.mgvideo.settings;

import com.zendarel.mgvideo.utils.Nvs.PathUtil;

public class MGVideoRecorderSetting extends MGVideoSetting {

    private int mMaxRecorderTime;
    private int mMinRecorderTime;
    private int mMinRecorderSegment;

    private String mRecorderFilePath;
    private WindowType mWindowType;

    public MGVideoRecorderSetting() {
        super();
        // The maximum is 15 * 1000 = 15000, the minimum 3 * 1000 = 3000 and the minimum segment
        // 300; no setter checks that the minimum stays below the maximum.
        mMaxRecorderTime = 15 * 1000;
        mMinRecorderTime = 3 * 1000;
        mMinRecorderSegment = 300;
        mRecorderFilePath = PathUtil.getCompileFilePath();
        mWindowType = WindowType.SurfaceView;
    }

    public int getMaxRecorderTime() {
        return mMaxRecorderTime;
    }

    public void setMaxRecorderTime(int maxRecorderTime) {
        this.mMaxRecorderTime = maxRecorderTime;
    }

    public int getMinRecorderTime() {
        return mMinRecorderTime;
    }

    public void setMinRecorderTime(int minRecorderTime) {
        this.mMinRecorderTime = minRecorderTime;
    }

    public int getMinRecorderSegment() {
        return mMinRecorderSegment;
    }

    public void setMinRecorderSegment(int minRecorderSegment) {
        this.mMinRecorderSegment = minRecorderSegment;
    }

    public String getRecorderFilePath() {
        return mRecorderFilePath;
    }

    public void setRecorderFilePath(String recorderFilePath) {
        this.mRecorderFilePath = recorderFilePath;
    }

    public WindowType getWindowType() {
        return mWindowType;
    }

    public void setWindowType(WindowType windowType) {
        mWindowType = windowType;
    }
}
