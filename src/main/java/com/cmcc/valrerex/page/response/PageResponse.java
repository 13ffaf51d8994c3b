/*
 * Holds a page layout as plain public fields: sharing and title text, a title bar of buttons, and
 * groups that each hold components with optional menu entries. Nested static classes follow the
 * same nesting as the data. Flags and numbers such as isShared, sortValue and dataCount are kept
 * as strings, so callers must parse them themselves. No field has an initializer, so any field,
 * list or nested bean may be null until it is filled.
 */
package com.cmcc.valrerex.page.response;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;
import java.util.Map;

public class PageResponse {

    public String id;
    public String title;
    public String name;
    public String isShared;
    public String shareIcon;
    public String shareUrl;
    public String description;
    public String shareMainTitle;
    public String shareSubTitle;
    public TitleBarBean titleBar;
    public List<GroupsBean> groups;

    public static class TitleBarBean {
        public List<BarsBean> bars;

        public static class BarsBean {

            public String name;
            public String actionId;
            /**
             * A bar button carries both an actionId string and an ActionBean, and the two are set
             * independently.
             */
            public String icon;
            public ActionBean action;

        }
    }

    public static class GroupsBean {

        public String id;
        public String name;
        public String title;
        public String description;
        public List<ComponentsBean> components;

        public static class ComponentsBean {

            public String isDisplay;
            public String compStyle;
            public String sortValue;
            public String id;
            public String compType;
            public String name;
            public String title;
            public String description;
            public String vomsNodeID;
            public String status;
            public String icon;
            public String fetchDataType;
            public String dataSource;
            public String dataCount;
            public String isWaterfallFlow;
            public String actionType;
            public String actionParam;
            /**
             * Free-form string map with no keys fixed by this class.
             */
            public Map<String,String> searchCondition;
            public ExtraDataBean extraData;

            public static class ExtraDataBean {
                public List<MenusBean> menus;

                public static class MenusBean {

                    /**
                     * Menu entries keep colour and action as raw strings, with no parsing here.
                     */
                    public String displayText;
                    public String displayColor;
                    public String actionType;
                    public String actionParam;

                }
            }
        }
    }
}
