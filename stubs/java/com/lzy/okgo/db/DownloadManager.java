// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// DownloadManager: the stored records of the downloads.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ProgressTable table = new ProgressTable(ProgressTable.DOWNLOAD);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getAll() {
        return table.getAll();
    }

    public List<Progress> getFinished() {
        return table.getFinished();
    }

    /** Every record not finished yet. */
    public List<Progress> getDownloading() {
        return table.getUnfinished();
    }

    public void replace(List<Progress> progresses) {
        table.replace(progresses);
    }

    public void delete(String tag) {
        table.delete(tag);
    }
}
