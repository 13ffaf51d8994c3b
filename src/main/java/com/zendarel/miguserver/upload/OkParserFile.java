/*
 * Keeps one file-parsing task per file path in a single shared registry. Starting a parse for a
 * path first cancels and drops any earlier parse of that path. requestParser builds a
 * ParserFileTask and stores it under the path, but the caller must call execute to run it. The
 * registry is a plain LinkedHashMap with no locking, unlike the synchronized upload registry in
 * OkUpload.
 */
package com.zendarel.miguserver.upload;

import com.lzy.okgo.utils.OkLogger;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.model.upload.UploadResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class OkParserFile {

    /**
     * Keyed by the UploadVideoParams file path, in insertion order.
     */
    private Map<String, ParserFileTask> parserFileTaskMap;

    public static OkParserFile getInstance() {
        return OkParserFileHolder.INSTANCE;
    }

    private static class OkParserFileHolder {
        private static final OkParserFile INSTANCE = new OkParserFile();
    }

    private OkParserFile() {
        parserFileTaskMap = new LinkedHashMap<>();
    }

    /**
     * Through getInstance() this acts on the one shared instance. A second call for the same path
     * cancels the first task, interrupting it if it is running, and then replaces its map entry,
     * so each path maps to at most one task.
     */
    public ParserFileTask requestParser(UploadVideoParams uploadVideoParams,
                                        final UploadListener<UploadResponse> uploadListener) {

        Map<String, ParserFileTask> parserTaskMap = getInstance().getParserTaskMap();

        ParserFileTask parserFileTask = getInstance().getParserTask(uploadVideoParams.getFilepath());
        if (parserFileTask != null) {
            parserFileTask.cancel(true);
            getInstance().cancelParserTask(uploadVideoParams.getFilepath());
        }

        ParserFileTask task = new ParserFileTask(uploadVideoParams, uploadListener);
        parserTaskMap.put(uploadVideoParams.getFilepath(), task);

        return task;
    }

    public Map<String, ParserFileTask> getParserTaskMap() {
        return parserFileTaskMap;
    }

    public ParserFileTask getParserTask(String tag) {
        return parserFileTaskMap.get(tag);
    }

    public boolean hasParserTask(String tag) {
        return parserFileTaskMap.containsKey(tag);
    }

    public ParserFileTask cancelParserTask(String tag) {
        return parserFileTaskMap.remove(tag);
    }

    /**
     * Works from a copy so the loop is not disturbed if the map changes meanwhile. Tasks already
     * cancelled are skipped, and the entries stay in the map.
     */
    public void cancelParserAll() {
        Map<String, ParserFileTask> map = new HashMap<>(parserFileTaskMap);
        for (Map.Entry<String, ParserFileTask> entry : map.entrySet()) {
            ParserFileTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }

            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }
}
