/*
 * Holds a stream URL with an optional HDR type, resolution, frame rate and bitrate. The numeric
 * fields start at -1 when unset, and the HDR type starts at 41000, which isHdrVideo treats as
 * non-HDR.
 */
package com.ixvevik.player;

public class MGStreamInfo {

    private String mUrl;
    private int mFormatHdrType = 41000;
    private int mWidth = -1;
    private int mHeigh = -1;
    private int mFps = -1;
    private int mBitrate = -1;

    public MGStreamInfo(String url) {
        mUrl = url;
    }


    public MGStreamInfo(String url, int hdrType) {
        mUrl = url;
        setHdrType(hdrType);
    }
    
    public MGStreamInfo(String url, int width, int height, int fps, int bitrate) {
        mUrl = url;
        setResolution(width, height);
        setFps(fps);
        setBitrate(bitrate);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setResolution(int width, int heigh) {
        mWidth = width;
        mHeigh = heigh;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getFps() {
        return mFps;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setHdrType(int hdrType) {
        mFormatHdrType = hdrType;
    }

    public int getHdrType() {
        return mFormatHdrType;
    }

    /**
     * True only for 41001 through 41020: the default 41000 gives false, 41020 gives true and 41021
     * gives false.
     */
    public boolean isHdrVideo() {
        if ((mFormatHdrType > 41000)
                && (mFormatHdrType <= 41020)) {
            return true;
        }
        return false;
    }

}
