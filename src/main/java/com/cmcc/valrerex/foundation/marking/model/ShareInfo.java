/*
 * Plain data holder for share content: title, description text, link and image URL.
 */
package com.cmcc.valrerex.foundation.marking.model;

public class ShareInfo {
    //分享标题
    public String shareTitle;
    //分享文案
    public String contentDesc;
    //分享链接
    public String shareLink;
    //分享图片
    public String shareImgUrl;
}
