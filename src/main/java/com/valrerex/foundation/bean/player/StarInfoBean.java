/*
 * Holds public profile fields of one star, plus labels and recommendations as lists, with the same
 * paging fields that MovieBean carries.
 */
package com.valrerex.foundation.bean.player;

import java.util.List;

public class StarInfoBean {

    public String starId;
    public String starName;
    public String starImg;
    public String starVocation;
    public String starBirthday;
    public String birthPlace;
    public String brief;
    public List<PropertyLabel> propertyLabels;
    public List<String> recommends;

    public String pageNum;
    public String recordIndex;

    public static class PropertyLabel {

        public String desc;
        public String h5Url;
        /**
         * This is a string, not a boolean, so callers compare its text.
         */
        public String isHaveLink;
    }
}
