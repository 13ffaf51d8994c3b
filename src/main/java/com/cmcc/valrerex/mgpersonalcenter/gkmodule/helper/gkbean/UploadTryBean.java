package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * How many times the upload of one file was tried.
 */
public class UploadTryBean {

    private String filePath;
    private int tryCount;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }
}
