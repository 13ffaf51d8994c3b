/*
 * Carries the filters for a paged video query: page number and size, a public flag, status, tags,
 * catalog id, child, title, and a start and end date. All of these are strings except the three
 * ints.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：按条件查询视频的参数（分页、公开属性、状态、标签、分类、标题、日期范围）.
 */
public class GetMediaListParams {

    private String vid;
    /**
     * pageNum, pageSize and publicFlag are ints, so each reads 0 when it is never set.
     */
    private int pageNum;
    private int pageSize;
    private int publicFlag;
    private String status;
    private String tags;
    private String catalogId;
    private String child;
    private String title;
    private String startDate;
    private String endDate;

    public String getVid() {
        return vid;
    }

    /**
     * vid and publicFlag are the only fields with setters; every other field can only be read
     * here.
     */
    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getChild() {
        return child;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
