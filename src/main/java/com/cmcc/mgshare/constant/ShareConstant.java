/*
 * Bundle keys that callers put into the "bundle" extra that ShareActivity reads to learn the
 * title, link, image path and target platform.
 */
package com.cmcc.mgshare.constant;

public class ShareConstant {
    public static final String SHARE_IMGAGE_PATH = "SHARE_IMGAGE_PATH";//需要分享的图片路径
    public static final String SHARE_TITLE = "SHARE_TITLE";//需要分享的标题
    public static final String SHARE_SHARE_URL = "SHARE_SHARE_URL";//需要分享的Url
    public static final String SHARE_PLATFORM = "SHARE_PLATFORM";//分享平台（FACEBOOK、TWITTER）
}
