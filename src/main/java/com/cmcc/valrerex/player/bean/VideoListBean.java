/*
 * Carries one page of a programme set's episodes as read-only data: a body with the total page
 * count and the episode list, and each episode with a pay tip and two pictures. Every class here
 * has getters only, so values come in by means other than setters and cannot be changed through
 * this API.
 */
package com.cmcc.valrerex.player.bean;

import java.util.List;

/**
 * One page of a programme set's episodes (program/v1/cont/subContent-info).
 */
public class VideoListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * The page count is a string, so paging code must parse it before comparing it with a page
         * number.
         */
        private String totalPage;
        /**
         * Null rather than empty when the page carries no episode list.
         */
        private List<DatasBean> datas;

        public String getTotalPage() {
            return totalPage;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One episode: its content id (pID), name, pay tip and pictures.
         */
        public static class DatasBean {
            private String pID;
            private String name;
            private TipBean tip;
            private PicsBean pics;

            public String getPID() {
                return pID;
            }

            public String getName() {
                return name;
            }

            public TipBean getTip() {
                return tip;
            }

            public PicsBean getPics() {
                return pics;
            }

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

            public static class PicsBean {
                private String highResolutionH;
                private String lowResolutionH;

                public String getHighResolutionH() {
                    return highResolutionH;
                }

                public String getLowResolutionH() {
                    return lowResolutionH;
                }
            }
        }
    }
}
