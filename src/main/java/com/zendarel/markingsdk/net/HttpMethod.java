/*
 * Names the kinds of request, with RAW variants that send a prepared body directly.
 */
package com.zendarel.markingsdk.net;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
