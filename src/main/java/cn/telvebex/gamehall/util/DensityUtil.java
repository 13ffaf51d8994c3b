/*
 * Three dp-to-pixel names that all return DisplayUtil.dp2px, plus Math.round, which rounds halves
 * up.
 */
package cn.telvebex.gamehall.util;

public class DensityUtil {

    public static int dp2px(float dp) {
        return DisplayUtil.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtil.dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return DisplayUtil.dp2px(dp);
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
