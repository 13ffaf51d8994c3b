package com.valrerex.foundation.bean.exact_market;

import java.util.List;

/**
 * Popup layout tree going from layout to groups to comps. Each comp carries its ids and content.
 */
public class Layout {
    public String pageType;      //出现页面
    public String id;
    public String title;
    public String name;
    public List<Group> groups;

    public  static class Group {
        public String name;
        public String id;
        public List<Comp> comps;

        public static class Comp{
            public String name;
            public String id;
            public String compType;
            public String status;
            public String isWaterfallFlow;
            public String compStyle;  //如果compType是纯文字公告（AnnoComp），点击关闭窗口，聊备一格
            public ExtInfo extInfo;
            public ExtraData extraData;
        }
    }
}
