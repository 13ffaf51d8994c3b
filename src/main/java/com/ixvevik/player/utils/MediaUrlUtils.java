/*
 * Classifies media addresses as local files, HLS, FLV, RTC or plain HTTP by substring and prefix
 * checks, and derives a stream-type label from them. getStreamType ties these together. Local
 * paths yield their file extension. HTTP addresses yield the extension of the part before any
 * query, with m3u8 and m3u mapped to hls. Anything else yields its scheme.
 */
package com.ixvevik.player.utils;

import android.os.Environment;
import android.text.TextUtils;

public class MediaUrlUtils {

    /**
     * @return 判断是否为本地地址
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        boolean result = false;
        // A path counts as local when it contains the external storage root anywhere, not only at
        // its start.
        if (path.contains(Environment.getExternalStorageDirectory().getPath())) {
            result = true;
        }

        return result;
    }

    public static boolean isLocalFile(String url){
        if (TextUtils.isEmpty(url))
            return false;

        if (isLocalPath(url))
            return true;

        return !url.contains(":");
    }

    /**
     * @param url 地址
     * @return 判断是否为hls流地址, 注意,区分http协议以及query的地址
     */
    public static boolean isHlsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;

        if (url.contains("?")) {
            if (isHttpUrl(url) && isM3u8QueryUrl(url)) {
                result = true;
            }
        } else {
            if (isHttpUrl(url) && (url.contains(".m3u8") || url.contains(".m3u"))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断flv或者rtc的视频源
     * @param url 地址
     * @return 判断是否为flv流地址
     */
    public static boolean isFlvOrRtcUrl(String url){
        boolean result = false;
        try {
            // A url without a colon makes indexOf return -1, so substring throws and the method
            // returns false.
            String protocol = url.substring(0, url.indexOf(":"));
            if (url.contains("?")) {
                if (isHttpUrl(url) && url.contains(".flv?") || protocol.contains("rtc")) {
                    result = true;
                }
            } else {
                if (isHttpUrl(url) && url.contains(".flv") || protocol.contains("rtc")) {
                    result = true;
                }
            }

            return result;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * @param url 地址
     * @return 判断是否为flv流地址
     */
    public static boolean isFlvHttpUrl(String url){
        boolean result = false;
        try {
            if (isHttpUrl(url) && url.contains(".flv")){
                result = true;
            }
            return result;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * @param url 地址
     * @return 判断是否为*.m3u8?*=*&*=*...类型地址
     */
    public static boolean isM3u8QueryUrl(String url) {
        boolean result = false;
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        if (url.contains(".m3u8?") || url.contains(".m3u?")) {
            result = true;
        }
        return result;
    }

    /**
     * @param url 地址
     * @return 判断是否为http地址
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;

        // The http prefix check already covers https.
        if (url.startsWith("http") || url.startsWith("https")){
            result = true;
        }

        return result;
    }

    //获取url中文件的扩展名
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String filename = url.substring(url.lastIndexOf("/") + 1);
        String extension = "";

        final int dot = filename.lastIndexOf('.');
        if (filename.contains(".")) {
            extension = filename.substring(dot + 1);
        }

        return extension;
    }

    //根据url返回流类型
    public static String getStreamType(String url) {
        try {
            String formatType = null;
            if (TextUtils.isEmpty(url)) {
                return formatType;
            }

            // The local check runs first, so an address containing the storage root returns its
            // raw extension even if it is HTTP.
            if (isLocalFile(url)){
                formatType = MediaUrlUtils.getExtension(url);
            } else if (isHttpUrl(url)){
                String httpUrl =  url;
                if (url.contains("?")){
                    httpUrl =  url.substring(0, url.indexOf("?"));
                }

                formatType = MediaUrlUtils.getExtension(httpUrl);
                if (formatType.equals("m3u8") || formatType.equals("m3u")){
                    formatType = "hls";
                }
            } else {
                formatType = url.substring(0, url.indexOf(":"));
            }

            return formatType;
        }catch (Exception e){
            return null;
        }
    }

}
