/*
 * Serializable pair of a type string and a URL, each reached through plain getters and setters.
 */
package com.zendarel.miguserver.model.realaddress;

import java.io.Serializable;

/**
 * desc   : 集数播放地址
 */
public class TypeInfo implements Serializable {

    private static final long serialVersionUID = -1499857671924805086L;

    private String vtype;
    private String vurl;


    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    @Override
    public String toString() {
        // Quotes both values; a null field prints as the word null between the quotes.
        return "TypeInfo{" +
                "vtype='" + vtype + '\'' +
                ", vurl='" + vurl + '\'' +
                '}';
    }
}
