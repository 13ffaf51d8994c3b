package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alignContent = 2130968629;
        public static final int alignItems = 2130968630;
        public static final int dividerDrawable = 2130968856;
        public static final int dividerDrawableHorizontal = 2130968857;
        public static final int dividerDrawableVertical = 2130968858;
        public static final int flexDirection = 2130968911;
        public static final int flexWrap = 2130968912;
        public static final int headerPosition = 2130968932;
        public static final int justifyContent = 2130968999;
        public static final int layout_alignSelf = 2130969009;
        public static final int layout_flexBasisPercent = 2130969059;
        public static final int layout_flexGrow = 2130969060;
        public static final int layout_flexShrink = 2130969061;
        public static final int layout_maxHeight = 2130969078;
        public static final int layout_maxWidth = 2130969080;
        public static final int layout_minHeight = 2130969082;
        public static final int layout_minWidth = 2130969084;
        public static final int layout_order = 2130969088;
        public static final int layout_wrapBefore = 2130969099;
        public static final int loadMoreFooter = 2130969115;
        public static final int loadMoreable = 2130969116;
        public static final int maxLine = 2130969139;
        public static final int refreshHeader = 2130969274;
        public static final int refreshable = 2130969275;
        public static final int showDivider = 2130969328;
        public static final int showDividerHorizontal = 2130969329;
        public static final int showDividerVertical = 2130969330;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int icon_wheel = 2131231886;
        public static final int loading_00001 = 2131231950;
        public static final int loading_00003 = 2131231951;
        public static final int loading_00005 = 2131231952;
        public static final int loading_00007 = 2131231953;
        public static final int loading_00009 = 2131231954;
        public static final int loading_00011 = 2131231955;
        public static final int loading_00013 = 2131231956;
        public static final int loading_00015 = 2131231957;
        public static final int loading_00017 = 2131231958;
        public static final int loading_00019 = 2131231959;
        public static final int loading_00021 = 2131231960;
        public static final int loading_00023 = 2131231961;
        public static final int loading_00025 = 2131231962;
        public static final int loading_00027 = 2131231963;
        public static final int loading_00029 = 2131231964;
        public static final int loading_00031 = 2131231965;
        public static final int loading_00033 = 2131231966;
        public static final int loading_00035 = 2131231967;
        public static final int loading_00037 = 2131231968;
        public static final int loading_00039 = 2131231969;
        public static final int loading_00041 = 2131231970;
        public static final int loading_00043 = 2131231971;
        public static final int loading_00045 = 2131231972;
        public static final int loading_00047 = 2131231973;
        public static final int refresh_anim_loading = 2131232249;
        public static final int refresh_default = 2131232250;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 2131361898;
        public static final int baseline = 2131361942;
        public static final int center = 2131362175;
        public static final int column = 2131362255;
        public static final int column_reverse = 2131362256;
        public static final int iv_loading_img = 2131363200;
        public static final int flex_end = 2131362663;
        public static final int flex_start = 2131362664;
        public static final int nowrap = 2131363760;
        public static final int row = 2131364280;
        public static final int row_reverse = 2131364281;
        public static final int space_around = 2131364497;
        public static final int space_between = 2131364498;
        public static final int space_evenly = 2131364499;
        public static final int stretch = 2131364637;
        public static final int swipe_refresh_recycler_view_empty = 2131364679;
        public static final int swipe_refresh_recycler_view_footer = 2131364680;
        public static final int swipe_refresh_recycler_view_header = 2131364681;
        public static final int tv_loading_text = 2131365124;
        public static final int wrap = 2131365972;
        public static final int wrap_reverse = 2131365974;
        public static final int vg_loading = 2131365841;
        public static final int vg_no_more_data = 2131365842;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_mglogo_load_more_footer = 2131559080;
        public static final int layout_mglogo_refresh_header = 2131559081;

        private layout() {
        }
    }

    public static final class string {
        public static final int loading_more = 2131886885;
        public static final int pull_to_refresh = 2131888317;
        public static final int refresh_done = 2131888319;
        public static final int refresh_no_more_data = 2131888320;
        public static final int refreshing = 2131888321;
        public static final int release_to_refresh = 2131888328;

        private string() {
        }
    }

    public static final class styleable {
        public static final int FlexboxLayout_alignContent = 0;
        public static final int FlexboxLayout_alignItems = 1;
        public static final int FlexboxLayout_dividerDrawable = 2;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 3;
        public static final int FlexboxLayout_dividerDrawableVertical = 4;
        public static final int FlexboxLayout_flexDirection = 5;
        public static final int FlexboxLayout_flexWrap = 6;
        public static final int FlexboxLayout_justifyContent = 7;
        public static final int FlexboxLayout_maxLine = 8;
        public static final int FlexboxLayout_showDivider = 9;
        public static final int FlexboxLayout_showDividerHorizontal = 10;
        public static final int FlexboxLayout_showDividerVertical = 11;
        public static final int[] FlexboxLayout = {
                2130968629, 2130968630, 2130968856, 2130968857,
                2130968858, 2130968911, 2130968912, 2130968999,
                2130969139, 2130969328, 2130969329, 2130969330
        };
        public static final int FlexboxLayout_Layout_layout_alignSelf = 0;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 1;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 2;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 3;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 4;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 5;
        public static final int FlexboxLayout_Layout_layout_minHeight = 6;
        public static final int FlexboxLayout_Layout_layout_minWidth = 7;
        public static final int FlexboxLayout_Layout_layout_order = 8;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 9;
        public static final int[] FlexboxLayout_Layout = {
                2130969009, 2130969059, 2130969060, 2130969061,
                2130969078, 2130969080, 2130969082, 2130969084,
                2130969088, 2130969099
        };
        public static final int SwipeRefreshRecyclerView_headerPosition = 0;
        public static final int SwipeRefreshRecyclerView_loadMoreFooter = 1;
        public static final int SwipeRefreshRecyclerView_loadMoreable = 2;
        public static final int SwipeRefreshRecyclerView_refreshHeader = 3;
        public static final int SwipeRefreshRecyclerView_refreshable = 4;
        public static final int[] SwipeRefreshRecyclerView = {
                2130968932, 2130969115, 2130969116, 2130969274,
                2130969275
        };

        private styleable() {
        }
    }
}
