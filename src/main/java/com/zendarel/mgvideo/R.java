package com.zendarel.mgvideo;

/**
 *这个Ｒ只是ｓｄｋ模块的Ｒ
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886233;
    }



}
