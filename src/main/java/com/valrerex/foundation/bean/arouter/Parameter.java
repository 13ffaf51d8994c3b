/*
 * Serializable set of public fields describing an action's target: IDs, content type, location,
 * index, URLs, page, path, group and a full-screen flag.
 */
package com.valrerex.foundation.bean.arouter;

import java.io.Serializable;
import java.util.HashMap;

public class Parameter implements Serializable {

    public String mContentName;
    public String contentID;//内容ID
    public String contentType;
    public String frameID;
    public String[] fitArea;
    public int index;
    public String location;

    public String autoPlayType;    //跳转后是否自动开启播放
    /**
     * Starts as an empty map, not null. Its values must also be Serializable for the whole object
     * to serialize.
     */
    public HashMap<String, Object> extra = new HashMap<>(); //extra参数

    public String url;
    public String imgUrl;

    public String pageID;
    public String path;
    public String groupId;
    public boolean fullScreen;
    public String albumID;
}
