package com.zalritix.videoplus.client.migusdk;

public final class R {
    private R() {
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
        public static final int convertcontent_fail = 2131886441;
        public static final int app_name = 2131886233;
        public static final int pull_screen_fail = 2131888316;
    }
}
