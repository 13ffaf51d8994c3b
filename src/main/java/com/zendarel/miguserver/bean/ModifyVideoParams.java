/*
 * Bundles the editable attributes of one video, identified by vid: title, tags, summary,
 * introduction, cover URL string, and catalog id and name. Every field is a String with only a
 * getter, so an unset field reads as null.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：修改视频属性的参数.
 */
public class ModifyVideoParams {

    private String vid;
    private String title;
    private String tags;
    private String summary;
    private String introduction;
    private String coverUrlStr;
    private String catalogId;
    private String catalogName;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    public String getSummary() {
        return summary;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCoverUrlStr() {
        return coverUrlStr;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
