package obmevex.qinneng.com.wd_websocket_client_lib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int layoutManager = 2130969008;
        public static final int reverseLayout = 2130969279;
        public static final int spanCount = 2130969343;
        public static final int stackFromEnd = 2130969380;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131167023;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131167024;
        public static final int item_touch_helper_swipe_escape_velocity = 2131167025;
    }

    public static final class id {
        private id() {
        }

        public static final int item_touch_helper_previous_elevation = 2131363131;
    }

    public static final class raw {
        private raw() {
        }

        public static final int ystenssl = 2131820546;
        public static final int yunshijie = 2131820547;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886233;
        public static final int convertcontent_fail = 2131886441;
        public static final int pull_screen_fail = 2131888316;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969008, 2130969279, 2130969343, 2130969380};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }
}
