/*
 * Holds shared constants: log level names, a network log tag, and a cache directory built once at
 * class load from the external storage root.
 */
package com.valrerex.capability.mgkit;

import android.os.Environment;

/**
 * mgkit
 *
 */

public class GlobalConstants {
    /**
     * 日志级别
     */
    public static final String LOG_LEVEL_TYPE_INFO = "info";
    /**
     * Name of the debug log level, alongside the info and error level names.
     */
    public static final String LOG_LEVEL_TYPE_DEBUG = "debug";

    /**
     * 日志级别
     */
    public static final String LOG_LEVEL_TYPE_ERROR = "error";

    /**
     * 网络日志Tag
     */
    public static final String NETWORK_LOG_TAG = "Network";

    /**
     * 配置文件（SDCARD）目录
     */
    public static final String CACHE_FILE_ADRESS = Environment.getExternalStorageDirectory() + "/miguvideo/";

}
