/*
 * Groups of pictures, each group a type string with its VideoPic list; the class also holds four
 * string codes for group types.
 */
package com.cmcc.valrerex.search.bean;

import java.util.List;

public class VideoPicList {
    public List<VideoPicItem> picItems;

    /**
     * Public static strings that any code can reassign.
     */
    public static String TYPE_ICON = "0";
    public static String TYPE_HISTORY = "1";
    public static String TYPE_HOT_SEARCH = "2";
    public static String TYPE_SEARCH_BACKGROUND = "3";

    public static class VideoPicItem {
        public String type;
        public List<VideoPic> picList;
    }
}
