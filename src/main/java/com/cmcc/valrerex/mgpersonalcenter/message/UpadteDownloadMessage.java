/*
 * Bundles one download update for receivers. The constructor fixes the progress values, content id
 * and result file, while name, image and speed are attached afterwards; every field but the speed
 * is public, so it can also be read or changed directly.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import java.io.File;

/**
 * update download bean
 */
public class UpadteDownloadMessage {

    /**
     * The default 0 never survives, because the only constructor overwrites it.
     */
    public int downloadType = 0;

    public long total;

    public long current;

    public long size;

    public long time;

    public String contentid;

    public File result;

    public String downName;

    public String downImage;

    /**
     * Unlike the other fields, speed is reachable only through its getter and setter.
     */
    private int mDownSpeed;

    /**
     * Sets every field except downName, downImage and mDownSpeed. Those stay null or 0 until their
     * setters are called.
     */
    public UpadteDownloadMessage(int downloadType, long total, long current, long size, long time, String contentId, File result){
        this.downloadType = downloadType;
        this.total = total;
        this.current = current;
        this.size = size;
        this.time = time;
        this.contentid = contentId;
        this.result = result;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getDownImage() {
        return downImage;
    }

    public void setDownImage(String downImage) {
        this.downImage = downImage;
    }

    public int getmDownSpeed() {
        return mDownSpeed;
    }

    public void setmDownSpeed(int mDownSpeed) {
        this.mDownSpeed = mDownSpeed;
    }
}
