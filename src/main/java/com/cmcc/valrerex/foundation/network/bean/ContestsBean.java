/*
 * Holds a content type string, a list of nested Contest entries with image and name, and a
 * moreButton string.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

public class ContestsBean {

    public String contentType;
    public List<Contest> contests;
    public String moreButton;

    class Contest{
        public String contestImage;
        public String contestName;
    }
}
