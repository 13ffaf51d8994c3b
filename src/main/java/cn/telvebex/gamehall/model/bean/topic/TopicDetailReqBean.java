/*
 * Request parameters for loading a page of a theme's article feed. Page, size and query time are
 * all strings, so no numeric range is checked here and unset values stay null.
 */
package cn.telvebex.gamehall.model.bean.topic;

import kotlin.Metadata;

@Metadata()
public final class TopicDetailReqBean {

    private String page;
    private String queryTime;
    private String size;
    private String themeId;

    public final String getPage() {
        return page;
    }

    public final String getQueryTime() {
        return queryTime;
    }

    public final String getSize() {
        return size;
    }

    public final String getThemeId() {
        return themeId;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
