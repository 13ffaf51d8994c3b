// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// UploadManager: the stored records of the uploads.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private final ProgressTable table = new ProgressTable(ProgressTable.UPLOAD);

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getAll() {
        return table.getAll();
    }

    public List<Progress> getFinished() {
        return table.getFinished();
    }

    /** Every record not finished yet. */
    public List<Progress> getUploading() {
        return table.getUnfinished();
    }

    public void replace(List<Progress> progresses) {
        table.replace(progresses);
    }

    public void delete(String tag) {
        table.delete(tag);
    }
}
