/*
 * One album or picture item: id, type, name, picture and web URLs, update time, status, user id
 * and a colour value.
 */
package com.cmcc.valrerex.search.bean;

/**
 * 专辑
 */
public class VideoPic {
    public int id;                           //直播ID
    public String type;                      //直播类型
    public String name;                      //名称
    public String picUrl;                    //直播图片URL
    public String h5Url;                     //h5URL
    public String updateTime;                //更新时间
    public int status;                       //状态
    public int userId;
    /**
     * Held as an int.
     */
    public int bgColor;                      //文字颜色
}
