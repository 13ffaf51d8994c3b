/*
 * A list of search leaderboard widgets. Each widget holds a name, type, id, pictures at several
 * resolutions, live status and time fields, and team fields. Its order value is kept private,
 * behind a getter and setter.
 */
package com.cmcc.valrerex.search.bean;

import java.util.List;

/**
 * 搜索榜单
 */

public class WidgetItemBean {

    public List<WidgetItem> items;

    /**
     * 每一个Widget实体
     */
    public static class WidgetItem {
        public String widgetName;     //榜单的名称 ，是二级搜索的唯一关键字
        public String widgetType ;    //widget类型，同“标签榜的widget类型一致”
        /**
         * The only private field; every other field is public and read or set directly.
         */
        private int ordinal;          //widget排序
        public String widgetId;       //widgetId
        public String highResolutionH;
        public String highResolutionV;
        public String lowResolutionH;
        public String lowResolutionV;
        public String liveEndTime;
        public String liveStartTime;
        public String liveStatus;
        public String liveStatusDesc;
        public String confrontTeamLog;
        public String confrontTeamName;

        /**
         * Returns 0 until setOrdinal is called.
         */
        public int getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(int ordinal) {
            this.ordinal = ordinal;
        }

    }
}
