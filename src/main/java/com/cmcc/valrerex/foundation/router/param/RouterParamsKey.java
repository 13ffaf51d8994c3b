/*
 * Int keys for RouterParams, grouped by the screen that uses them. The groups reuse the same
 * values 1 to 10, so a key is unique only within one tag. No key is 0, because RouterParams
 * ignores key 0.
 */
package com.cmcc.valrerex.foundation.router.param;

public abstract class RouterParamsKey {

    /**
     * 0x1000 is 4096, above the 1 to 10 range, so it cannot collide with a grouped key stored
     * under the same tag.
     */
    public static final int COMMON_DATA_KEY = 0x1000;

    /**
     * Base values 1 through 10 that the nested groups alias.
     */
    public static final int ORIGINAL_KEY_01 =0x00000001;
    public static final int ORIGINAL_KEY_02 = 0x00000002;
    public static final int ORIGINAL_KEY_03 = 0x00000003;
    public static final int ORIGINAL_KEY_04 = 0x00000004;
    public static final int ORIGINAL_KEY_05 = 0x00000005;
    public static final int ORIGINAL_KEY_06 = 0x00000006;
    public static final int ORIGINAL_KEY_07 = 0x00000007;
    public static final int ORIGINAL_KEY_08 = 0x00000008;
    public static final int ORIGINAL_KEY_09 = 0x00000009;
    public static final int ORIGINAL_KEY_10 = 0x0000000A;

    public static class SearchMore {
        public static final int MORE_LABEL = ORIGINAL_KEY_01;
        public static final int MORE_DATA = ORIGINAL_KEY_02;
        public static final int MORE_TYPE = ORIGINAL_KEY_03;
        public static final int MORE_TITLE = ORIGINAL_KEY_04;
    }

    /**
     * PlayDetail has no key with value 0x09, because NEED_CLOTH_HAT is 0x0A, so a new key here can
     * take 0x09 without clashing.
     */
    public static class PlayDetail {
        public static final int PAGE_ID = ORIGINAL_KEY_01;
        public static final int CONTEN_ID = ORIGINAL_KEY_02;
        public static final int CONTENT_TYPE = ORIGINAL_KEY_03;
        public static final int PLAY_PATH = ORIGINAL_KEY_04;
        public static final int IMG_URL = ORIGINAL_KEY_05;
        public static final int IS_FORCEFULL_SCREEN = ORIGINAL_KEY_06;
        public static final int ACTION = ORIGINAL_KEY_07;
        public static final int CONTENT_NAME = ORIGINAL_KEY_08;
        public static final int NEED_CLOTH_HAT = ORIGINAL_KEY_10;
    }

    public static class DragChannel {
        public static final int CONTENT_LABEL = ORIGINAL_KEY_01;
        public static final int HOME_PAGE = ORIGINAL_KEY_02;
        public static final int CATEGORY_PAGE = ORIGINAL_KEY_03;
    }

    public static class MultiPlay {
        public static final int CONTENT_LIST = ORIGINAL_KEY_01;
        public static final int MODE = ORIGINAL_KEY_02;
        public static final int FROM = ORIGINAL_KEY_03;
    }

}
