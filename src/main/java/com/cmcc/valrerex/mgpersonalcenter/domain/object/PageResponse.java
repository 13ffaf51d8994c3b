/*
 * Plain data holder for a layout page. A page has groups, each group has components, and a
 * component may carry extra data holding a list of menus. Every field is a public String or list,
 * including flags, sort values and counts such as isDisplay, sortValue and dataCount, so callers
 * must parse these themselves.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import java.util.List;

public class PageResponse {

    public String id;
    public String name;
    public String title;
    public String description;
    public List<GroupsBean> groups;

    public static class GroupsBean {

        public String id;
        public String name;
        public String title;
        public String description;
        public List<ComponentsBean> components;

        /**
         * A component's action is given by actionType and actionParam. Each menu repeats that pair
         * and adds a display text and color.
         */
        public static class ComponentsBean {

            public String id;
            public String name;
            public String title;
            public String description;
            public String compType;
            public String icon;
            public String compStyle;
            public String isDisplay;
            public String status;
            public String actionType;
            public String actionParam;
            public String sortValue;
            public String dataSource;
            public String fetchDataType;
            public ExtraDataBean extraData;
            public String dataCount;
            public String searchCondition;
            public String vomsNodeID;
            public String isWaterfallFlow;

            public static class ExtraDataBean {
                public List<MenusBean> menus;

                public static class MenusBean {

                    public String actionType;
                    public String actionParam;
                    public String displayText;
                    public String displayColor;
                }
            }
        }
    }
}
