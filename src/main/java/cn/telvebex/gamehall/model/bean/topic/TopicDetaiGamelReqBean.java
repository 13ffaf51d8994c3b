/*
 * Request parameters for fetching a page of games under a theme; paging starts at page 1 with 10
 * items per page unless the setters change it.
 */
package cn.telvebex.gamehall.model.bean.topic;

import kotlin.Metadata;

@Metadata()
public final class TopicDetaiGamelReqBean {
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * No default, so it stays null until set.
     */
    private String themeId;

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final String getThemeId() {
        return this.themeId;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
