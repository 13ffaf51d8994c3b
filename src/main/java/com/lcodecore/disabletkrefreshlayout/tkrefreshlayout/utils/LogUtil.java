/*
 * Static logging hook whose i method accepts a message and produces no output; the DEBUG flag is
 * never read by the shown code.
 */
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.utils;

public class LogUtil {

    private static final boolean DEBUG = false;

    public static void i(String msg) {
    }

}
