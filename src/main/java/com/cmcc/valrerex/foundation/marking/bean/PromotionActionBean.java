/*
 * Response envelope for a ware list: success flag, timestamp, code and message, plus a body with a
 * request id and the wares.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import java.util.List;

public class PromotionActionBean {

    public boolean success;
    public long timeStamp;
    public String code;
    public String message;
    public Body body;

    public static class Body {

        public String requestId;
        public List<Ware> wareList;

        /**
         * Each ware names its parent by both parentId and parentName along with its picture URL
         * and subscript.
         */
        public static class Ware {

            public String wareId;
            public String wareName;
            public String parentId;
            public String parentName;
            public String pictureUrl;
            public String subScript;
        }
    }
}
