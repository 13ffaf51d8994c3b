package com.cmcc.valrerex.web.bean;

/**
 * describe:分享图片的实体
 */

public class ShareBean {

    //分享的标题
    public String shareTitle;

    //分享的副标题
    public String shareSubTitle;

    //分享图片Url
    public String imgUrl;

    //分享图片的类型
    public String contentType;

    //分享的内容Id
    public String contentId;

    //分享的url
    public String shareUrl;
}
