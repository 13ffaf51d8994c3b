/*
 * Serializable description of a routing action: a type string, a nested parameter set, and a
 * timestamp that setTimeStamp sets to the current wall-clock milliseconds.
 */
package com.cmcc.valrerex.foundation.router.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ActionBean implements Serializable {
    public String type;
    /**
     * Created eagerly, as is extra, so callers can fill fields without null checks.
     */
    public ParamBean params = new ParamBean();
    public long timeStamp;

    public void setTimeStamp() {
        timeStamp = System.currentTimeMillis();
    }

    public static class ParamBean implements Serializable {
        public String location;
        public String pageID;
        public String groupId;
        public String contentID;
        public String albumID;
        public String url;
        public String path;
        public String[] fitArea;
        public String frameID;
        public int index;
        public String imgUrl;
        public HashMap<String, String> extra = new HashMap<>();
    }
}
