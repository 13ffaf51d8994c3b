package com.zalritix.videoplus.client.migusdk;

/**
 * JIANGSU and OTHERS select the raw-certificate client; BEIJING selects the BKS store with YAUTH
 * headers.
 */
public enum Region {
    // 北京
    BEIJING,
    // 江苏
    JIANGSU,
    // 其他
    OTHERS
}
