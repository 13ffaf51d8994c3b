/*
 * Read-only holder for one episode. It reuses ContentData's TipData and PicsData, and has getters
 * only, so fields are filled by direct field writing such as reflection-based parsing.
 */
package com.valrerex.foundation.data.content;

/**
 * One episode of a content.
 */
public class EpisodeData {
    private String duration;
    private String name;
    private String pID;
    private ContentInfoData.ContentData.TipData tip;
    private ContentInfoData.ContentData.PicsData pics;

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPID() {
        return pID;
    }

    public ContentInfoData.ContentData.TipData getTip() {
        return tip;
    }

    public ContentInfoData.ContentData.PicsData getPics() {
        return pics;
    }
}
