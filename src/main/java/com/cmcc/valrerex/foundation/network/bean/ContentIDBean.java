/*
 * Response to a content id lookup: code and message, then a body whose data list holds programmes
 * with ids, type strings, an optional pay tip and four poster addresses. All fields are private
 * with getters only, so only reflection fills them, and absent parts stay null. TipBean is also
 * the tip type of EpisodeBean's episodes, so changing it changes both.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Programme found by its content id.
 */
public class ContentIDBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the body carried no data; an empty list is also possible, so check both before
         * reading an element.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String pID;
            private String name;
            private String assetID;
            private String videoType;
            private String programType;
            /**
             * Stays null when the response has no tip object.
             */
            private TipBean tip;
            /**
             * Likewise null when no pictures are present.
             */
            private PicsBean pics;

            public String getPID() {
                return pID;
            }

            public String getName() {
                return name;
            }

            public String getAssetID() {
                return assetID;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getProgramType() {
                return programType;
            }

            public TipBean getTip() {
                return tip;
            }

            public PicsBean getPics() {
                return pics;
            }

            /**
             * Pay mark of the programme, for example a VIP or pay code.
             */
            public static class TipBean {
                private String code;
                private String msg;

                public String getCode() {
                    return code;
                }

                public String getMsg() {
                    return msg;
                }
            }

            /**
             * Four image variants: high or low resolution, each in an H and a V form; any of them
             * may be null.
             */
            public static class PicsBean {
                private String highResolutionH;
                private String highResolutionV;
                private String lowResolutionH;
                private String lowResolutionV;

                public String getHighResolutionH() {
                    return highResolutionH;
                }

                public String getHighResolutionV() {
                    return highResolutionV;
                }

                public String getLowResolutionH() {
                    return lowResolutionH;
                }

                public String getLowResolutionV() {
                    return lowResolutionV;
                }
            }
        }
    }
}
