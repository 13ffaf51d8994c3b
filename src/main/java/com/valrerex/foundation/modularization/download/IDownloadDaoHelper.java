/*
 * Declares a single lookup that maps a download URL to its rate type as a String.
 */
package com.valrerex.foundation.modularization.download;

/**
 * 获取码率
 */
public interface IDownloadDaoHelper {
    String getRateType(String url);
}
