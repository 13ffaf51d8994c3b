package com.cmcc.valrerex.mgpersonalcenter;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Download task ids for FileDownloader. A download into a file is identified by the file alone,
 * so a video fetched again through a new (re-signed) address keeps its task id and resumes; a
 * download into a directory is identified by address and directory.
 */
public class MiguIdGenerator implements FileDownloadHelper.IdGenerator {

    @Override
    public int transOldId(int oldId, String url, String path, boolean pathAsDirectory) {
        return generateId(url, path, pathAsDirectory);
    }

    @Override
    public int generateId(String url, String path, boolean pathAsDirectory) {
        String key;
        if (TextUtils.isEmpty(path)) {
            key = url;
        } else if (pathAsDirectory) {
            key = url + "@" + path;
        } else {
            key = path;
        }
        return FileDownloadUtils.md5(key).hashCode();
    }
}
