/*
 * Describes a media input as a file path, a Uri or a list of path segments. Each create method and
 * each one-argument constructor sets only its own field and leaves the other two null.
 */
package com.zendarel.mgvideo.mix;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class MGMediaDataSource {
    private String filePath;
    private Uri fileUri;
    private ArrayList<String> mFilePathSegment;

    public static MGMediaDataSource create(String filePath) {
        return new MGMediaDataSource(filePath);
    }

    public static MGMediaDataSource create(Uri fileUri) {
        return new MGMediaDataSource(fileUri);
    }

    public static MGMediaDataSource create(ArrayList<String> segments) {
        return new MGMediaDataSource(segments);
    }

    public MGMediaDataSource() {
    }

    public MGMediaDataSource(String filePath) {
        this.filePath = filePath;
    }

    public MGMediaDataSource(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public MGMediaDataSource(ArrayList<String> mFilePathSegment) {
        this.mFilePathSegment = mFilePathSegment;
    }

    /**
     * Copies one form only, chosen in this order: a path that TextUtils.isEmpty does not treat as
     * empty, else a non-null Uri, else a non-null segment list. For example, if other has path ""
     * and also a Uri, only the Uri is copied and this path stays null. The segment list is shared
     * by reference, not cloned. A null other leaves all three fields null.
     */
    public MGMediaDataSource(MGMediaDataSource other) {
        if (null != other) {
            if (!TextUtils.isEmpty(other.getFilePath())) {
                this.setFilePath(other.getFilePath());
            } else if (other.getFileUri() != null) {
                this.setFileUri(other.getFileUri());
            } else if (other.getFilePathSegment() != null) {
                this.setFilePathSegment(other.getFilePathSegment());
            }
        }
    }

    /**
     * 文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 文件路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 文件Uri
     */
    public Uri getFileUri() {
        return fileUri;
    }

    /**
     * 文件Uri
     */
    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public ArrayList<String> getFilePathSegment() {
        return mFilePathSegment;
    }

    public void setFilePathSegment(ArrayList<String> mFilePathSegment) {
        this.mFilePathSegment = mFilePathSegment;
    }
}
