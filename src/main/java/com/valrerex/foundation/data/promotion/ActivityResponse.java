/*
 * Activity query response: a code, a message, a success flag and a timestamp, with a body that
 * holds a request id and a list of wares.
 */
package com.valrerex.foundation.data.promotion;

import java.util.List;

public class ActivityResponse {

    public String code;

    public String message;

    public boolean success;

    public long timeStamp;

    public Body body;

    public static class Body {

        public String requestId;

        public List<Ware> wareList;

        /**
         * One ware entry with its id and name, a picture URL, a subscript, and its parent's id and
         * name.
         */
        public static class Ware {

            public String subScript;

            public String parentId;

            public String wareName;

            public String pictureUrl;

            public String parentName;

            public String wareId;
        }
    }
}
