package com.cmcc.valrerex.layout.web.bean;

/**
 * Plain share payload; every field, including contentId and contentType, is a public String.
 */
public class ShareBean {

    /**
     * shareUrl : http://baidu.com
     * shareTitle : 标题
     * shareSubTitle : 子标题
     * imgUrl : http://baidu.com
     * contentId : 1
     * contentType : 1
     */

    public String shareUrl;
    public String shareTitle;
    public String shareSubTitle;
    public String imgUrl;
    public String contentId;
    public String contentType;
}
