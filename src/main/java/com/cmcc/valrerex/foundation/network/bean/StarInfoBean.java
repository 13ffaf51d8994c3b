/*
 * Holds a profile's id, name, image, brief, birthday, vocation and birthplace, record index and
 * page number, and a recommends list.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

public class StarInfoBean {

    public String starId;
    public String starName;
    public String starImg;
    public String brief;
    public String starBirthday;
    public String starVocation;
    public String birthPlace;
    public String recordIndex;
    public String pageNum;
    public List<String> recommends;

    /**
     * Adds nothing to DataBean; it only gives that type a nested name here.
     */
    public static class DataInnerBean extends DataBean {
    }
}
