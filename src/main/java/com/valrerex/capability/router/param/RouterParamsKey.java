/*
 * Defines the int keys for RouterParams entries, with one nested class per page. Every nested
 * constant reuses ORIGINAL_KEY_01 to ORIGINAL_KEY_10, whose values are 1 to 10, so equal numbers
 * recur across pages and stay apart only because RouterParams files them under different tags. No
 * value here is 0, which RouterParams would reject.
 */
package com.valrerex.capability.router.param;

/**
 * Key规则：
 * 1. Key前缀:跳转页面TAG,末尾是各字段的key 如：TAG
 * 2. 各字段的key：1、2、3 递增，可通过十进制转二进制查看
 * <p>
 * ORIGINAL_KEY_01->01
 * ORIGINAL_KEY_02->10
 * ORIGINAL_KEY_03->11
 * ORIGINAL_KEY_04->100
 * 以此类推
 * <p>
 * 3. 每个TAG的 COMMON_DATA_KEY 为 4096 即 2的12次幂
 */

public abstract class RouterParamsKey {
    public static final int ORIGINAL_KEY_01 = 1;
    /**
     * Each key is a multiple of ORIGINAL_KEY_01, so 02 is 2, 03 is 3 and 04 is 4: these are
     * consecutive integers, not single bits.
     */
    public static final int ORIGINAL_KEY_02 = ORIGINAL_KEY_01 * 2;
    public static final int ORIGINAL_KEY_03 = ORIGINAL_KEY_01 * 3;
    public static final int ORIGINAL_KEY_04 = ORIGINAL_KEY_01 * 4;
    public static final int ORIGINAL_KEY_05 = ORIGINAL_KEY_01 * 5;
    public static final int ORIGINAL_KEY_06 = ORIGINAL_KEY_01 * 6;
    public static final int ORIGINAL_KEY_07 = ORIGINAL_KEY_01 * 7;
    public static final int ORIGINAL_KEY_08 = ORIGINAL_KEY_01 * 8;
    public static final int ORIGINAL_KEY_09 = ORIGINAL_KEY_01 * 9;
    public static final int ORIGINAL_KEY_10 = ORIGINAL_KEY_01 * 10;

    /**
     * 4096 lies far above the field keys 1 to 10, so storing it under a tag never overwrites a
     * field key in the same group.
     */
    public static final int COMMON_DATA_KEY = 4096;

    public static class SearchMore {

        public static final int MORE_LABEL = ORIGINAL_KEY_01;
        public static final int MORE_DATA = ORIGINAL_KEY_02;
        public static final int MORE_TYPE = ORIGINAL_KEY_03;
        public static final int MORE_TITLE = ORIGINAL_KEY_04;

    }

    /**
     * Values run 1 to 8, skip 9, and then NEED_CLOTH_HAT takes 10.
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

        // 是否需要盥头罩脸
        public static final int NEED_CLOTH_HAT = ORIGINAL_KEY_10;

    }

    public static class DragChannel {
        public static final int CONTENT_LABEL = ORIGINAL_KEY_01;
        public static final int COMP_ID = ORIGINAL_KEY_02;
        public static final int JSON_ORIGINAL_DATA = ORIGINAL_KEY_03;
    }

    public static class MultiPlay {
        public static final int CONTENT_LIST = ORIGINAL_KEY_01;
        public static final int MODE = ORIGINAL_KEY_02;
        public static final int FROM = ORIGINAL_KEY_03;
    }

    public static class WebBrowser {
        public static final int MIGUAD_REFRESH = ORIGINAL_KEY_09;
    }
}
