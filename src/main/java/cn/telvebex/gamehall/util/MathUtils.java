/*
 * compare uses Float.compare, so NaN sorts highest and -0 sorts below 0; add treats null as zero.
 */
package cn.telvebex.gamehall.util;

public class MathUtils {

    public static int compare(float a, int b) {
        return Float.compare(a, b);
    }

    public static Double add(Double a, Double b) {
        return (a == null ? 0d : a) + (b == null ? 0d : b);
    }
}
